/*
 * Lists the training records of a resume and lets the user add, edit or delete them. The presenter
 * receives this activity as its view and reports back through showTrainings, showLoadError,
 * onDeleteSuccess and showDeleteError. Data loads in each onResume when the device is online, and
 * loads again after a successful delete. A long press stores the row index for the confirm dialog.
 * A tap opens AddTrainingActivity with the tapped record.
 */
package zjdf.galrevo.activity.editresume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.adapter.TrainingAdapter;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.ResumeTraining;
import zjdf.galrevo.mvp.implement.presenterimpl.ResumeTrainingPresenterImpl;
import zjdf.galrevo.mvp.presenter.ResumeTrainingPresenter;
import zjdf.galrevo.pager.viewInterface.view.ResumeTrainingView;
import job.utils.NetworkUtils;
import zjdf.galrevo.widget.ConfirmDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

public class ResumeTrainingActivity extends BaseActivity implements ResumeTrainingView {
    /**
     * Points to this activity. It is used for the dialog, the intents, the toasts and the
     * presenter.
     */
    private Context context;
    private ListView listView;
    private TextView addButton;//添加按钮
    private String addLabel = "";
    private TrainingAdapter adapter;
    /**
     * Holds the list last delivered to showTrainings and is null until then. Row positions index
     * into it.
     */
    private List<ResumeTraining> trainings;

    private ConfirmDialog dialog;
    /**
     * A value of -1 means nothing is selected. A long press overwrites it, and it is not cleared
     * after a delete.
     */
    private int selectedPosition = -1;
    private TitleBar titleBar;
    private ResumeTrainingPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_myresume_educations);
        context = this;
        // The presenter is given this activity as its view, which routes load and delete results
        // to the callbacks below.
        presenter = new ResumeTrainingPresenterImpl(this,context);
        initViews();
    }

    private void initViews() {
        dialog = new ConfirmDialog(context);
        dialog.setContent("是否删除培训经历？", "取消", "确定").setTitleVisibility(View.GONE);
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (presenter != null && selectedPosition != -1)
                    presenter.deleteTraining(trainings.get(selectedPosition).getId());
            }
        });

        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setTitle("培训经历");
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets RESULT_OK like the back key, without overriding the transition.
                setResult(RESULT_OK);
                finish();
            }
        });

        // The shared list layout is reused here, so only the title, the label and the target
        // screen differ from the other resume lists.
        addLabel = getString(R.string.add_training);
        listView = (ListView) findViewById(R.id.list_information);
        listView.setVisibility(View.VISIBLE);
        addButton = (TextView) findViewById(R.id.view_button);
        addButton.setText(addLabel);
        findViewById(R.id.view_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add path starts AddTrainingActivity with no extras.
                startActivity(new Intent(context, AddTrainingActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        // trainings is still null here. Rows are filled later by showTrainings.
        adapter = new TrainingAdapter(context, trainings);
        listView.setAdapter(adapter);

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                if (dialog != null)
                    dialog.show();
                // Returning true consumes the long press, so the click listener does not also open
                // the editor.
                return true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, AddTrainingActivity.class);
                Bundle bundle = new Bundle();
                // The record is passed as a Serializable extra under the key "resumeTraining".
                bundle.putSerializable("resumeTraining", trainings.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    //网络加载
    private void loadData(){
        // When offline, a toast appears and no request is made, so the list stays as it was.
        if (!NetworkUtils.isConnected(context)) {
            //网络没有链接
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
        } else {
            //网络已经链接,加载数据
            if (presenter != null)
                presenter.loadTrainings();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ResumeTrainingActivity");
        MobclickAgent.onResume(this);
        // Loading on every resume refreshes the list after returning from adding or editing.
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ResumeTrainingActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter!=null)
            presenter.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyDown;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //退出此页面
            setResult(RESULT_OK);
            finish();
            // The back key returns RESULT_OK, finishes with slide_out_right, and returns false
            // without calling super.
            overridePendingTransition(0, R.anim.slide_out_right);
            isKeyDown = false;
        } else {
            isKeyDown = super.onKeyDown(keyCode, event);
        }
        return isKeyDown;
    }

    @Override
    public void showTrainings(List<ResumeTraining> bean) {
        // Replacing the field keeps later positions in line with the rows shown.
        this.trainings=bean;//当前显示的培训经历
        if (trainings == null || trainings.size() == 0) {
            //没有填写培训经历
            T.showCustomToast(context, 0, "你还没有添加过培训经历", 0);
            // For a null or empty list, the rows are cleared and the adapter is notified directly.
            adapter.clearItems();
            adapter.notifyDataSetChanged();
            return;
        }
        // Clearing first means a reload replaces the rows instead of duplicating them.
        adapter.clearItems();
        adapter.addItems(trainings);
    }

    @Override
    public void showLoadError(int code, String msg) {
        T.showCustomToast(context, 0, msg, 0);
    }

    @Override//删除培训经历成功
    public void onDeleteSuccess() {
        T.showCustomToast(context, 0, "删除成功", 0);
        // Reloads after a delete through loadData, which needs a connection to refresh the rows.
        loadData();
    }

    @Override
    public void showDeleteError(int code,String msg) {
        T.showCustomToast(context, 0, msg, 0);
    }
}
