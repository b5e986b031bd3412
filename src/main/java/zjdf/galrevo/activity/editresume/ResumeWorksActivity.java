/*
 * Lists the work experience entries of a resume and lets the user add, edit or delete them. The
 * presenter is given this activity as its view, and results arrive through showWorks,
 * showLoadError, onDeleteSuccess and showDeleteError. Unlike the other resume lists, onResume and
 * onDeleteSuccess here only run checkNetwork, which shows a toast when offline and makes no
 * presenter call. The delete confirmation and the tap handler both check the position against
 * works.size() before indexing into the list.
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
import zjdf.galrevo.adapter.WorksAdapter;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.ResumeWorks;
import zjdf.galrevo.mvp.implement.presenterimpl.ResumeWorksPresenterImpl;
import zjdf.galrevo.mvp.presenter.ResumeWorksPresenter;
import zjdf.galrevo.pager.viewInterface.view.ResumeWorksView;
import job.utils.NetworkUtils;
import zjdf.galrevo.widget.ConfirmDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

/**
 * 工作经历界面
 */
public class ResumeWorksActivity extends BaseActivity implements ResumeWorksView {
    /**
     * Points to this activity. It is used for the dialog, the intents, the toasts and the
     * presenter.
     */
    private Context context;
    private ListView listView;
    private WorksAdapter adapter;
    /**
     * Holds the list from the last showWorks call and is null until then. The tap and delete
     * handlers index into it.
     */
    private List<ResumeWorks> works;

    private String addLabel = "";
    private TextView addButton;
    private TitleBar titleBar;
    private ConfirmDialog dialog;
    /**
     * A value of -1 means no long press has happened. Otherwise it holds the last long-pressed
     * row.
     */
    private int selectedPosition = -1;
    private ResumeWorksPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_myresume_educations);
        context = this;
        // Passing this activity as the view lets the presenter call the callbacks at the end of
        // the class.
        presenter = new ResumeWorksPresenterImpl(this, context);
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        dialog = new ConfirmDialog(context);
        dialog.setContent("是否删除工作经历？", "取消", "确定").setTitleVisibility(View.GONE);
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The upper-bound check skips positions past the current list. With 2 works loaded
                // and a stored position of 3, nothing is sent. With a stored position of 1,
                // works.get(1).getId() is deleted.
                if (presenter != null && selectedPosition != -1 && selectedPosition < works.size())
                    presenter.deleteWork(works.get(selectedPosition).getId());
            }
        });

        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setTitle("工作经历");
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns RESULT_OK like onKeyDown, but without an exit animation.
                setResult(RESULT_OK);
                finish();
            }
        });

        addLabel = getString(R.string.add_work);
        listView = (ListView) findViewById(R.id.list_information);
        listView.setVisibility(View.VISIBLE);
        addButton = (TextView) findViewById(R.id.view_button);
        addButton.setText(addLabel);
        findViewById(R.id.view_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add path opens AddWorksActivity with no extras.
                startActivity(new Intent(context, AddWorksActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        // works is still null here. Items reach the adapter only through showWorks.
        adapter = new WorksAdapter(context, works);
        listView.setAdapter(adapter);

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                if (dialog != null)
                    dialog.show();
                // Returning true consumes the long press, so no click fires after it.
                return true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps at a position at or past works.size() are ignored, so only indexes inside
                // the current list reach works.get.
                if (position < works.size()) {
                    Intent intent = new Intent(context, AddWorksActivity.class);
                    Bundle bundle = new Bundle();
                    // The entry is passed as a Serializable extra under the key "resumeWorks".
                    bundle.putSerializable("resumeWorks", works.get(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });
    }

    /**
     * 验证当前网络是否已连接
     */
    private void checkNetwork() {
        // Only reports the offline state. It starts no load and leaves the list untouched.
        if (!NetworkUtils.isConnected(context)) {
            //网络没有链接
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ResumeWorksActivity");
        MobclickAgent.onResume(this);
        // This shows the offline toast only. The presenter is not asked to load here.
        checkNetwork();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ResumeWorksActivity");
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
            // The back key sets RESULT_OK, finishes with slide_out_right, and returns false
            // without calling super.
            overridePendingTransition(0, R.anim.slide_out_right);
            isKeyDown = false;
        } else {
            isKeyDown = super.onKeyDown(keyCode, event);
        }
        return isKeyDown;
    }

    @Override
    public void showWorks(List<ResumeWorks> bean) {
        // Storing the list keeps the bounds checks and positions in line with the rows now shown.
        this.works = bean;//当前显示的工作经历
        // Null or empty shows the hint and empties the adapter.
        if (works == null || works.size() == 0) {
            //没有添加工作经历
            T.showCustomToast(context, 0, "你还没有添加过工作经历", 0);
            adapter.clearItems();
            adapter.notifyDataSetChanged();
            return;
        }
        // Clearing first means a new list replaces the old rows instead of being appended to them.
        adapter.clearItems();
        adapter.addItems(works);
    }

    @Override
    public void showDeleteError(int code, String msg) {
        T.showCustomToast(context, 0, msg, 0);
    }

    @Override
    public void onDeleteSuccess() {
        T.showCustomToast(context, 0, "删除成功", 0);
        // After a delete, only connectivity is checked. The presenter is not asked to load again
        // here.
        checkNetwork();
    }

    @Override
    public void showLoadError(int code, String msg) {
        T.showCustomToast(context, 0, msg, 0);
    }

}
