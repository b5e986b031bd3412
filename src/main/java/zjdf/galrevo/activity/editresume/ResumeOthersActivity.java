/*
 * Shows the "other information" entries of a resume in a list and lets the user add, edit or
 * delete them. The activity hands itself to the presenter as its view, so load and delete outcomes
 * come back through the four callbacks at the bottom of the class. Data is loaded in onResume
 * whenever the device is online, and loaded again after each successful delete. A long press
 * stores the row index and opens a confirm dialog, and confirming deletes the entry at that index.
 * A plain tap opens the edit screen with the tapped entry.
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
import zjdf.galrevo.adapter.OthersAdapter;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.ResumeOthers;
import zjdf.galrevo.mvp.implement.presenterimpl.ResumeOthersPresenterImpl2;
import zjdf.galrevo.mvp.presenter.ResumeOthersPresenter2;
import zjdf.galrevo.pager.viewInterface.view.ResumeOthersView2;
import job.utils.NetworkUtils;
import zjdf.galrevo.widget.ConfirmDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

public class ResumeOthersActivity extends BaseActivity implements ResumeOthersView2 {
    /**
     * Points to this activity. It is used for the dialog, the intents, the toasts and the
     * presenter.
     */
    private Context context;
    private ListView listView;
    private TextView addButton;//添加按钮
    private String addLabel = "";
    private OthersAdapter adapter;
    /**
     * Holds the list last delivered to showOthers and is null until the first delivery. Row
     * positions from the ListView index into this list.
     */
    private List<ResumeOthers> others;

    private ConfirmDialog dialog;
    /**
     * A value of -1 means no row has been long-pressed yet. It keeps the last long-pressed index
     * and is not reset after a delete.
     */
    private int selectedPosition = -1;
    private TitleBar titleBar;
    private ResumeOthersPresenter2 presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_myresume_educations);
        context = this;
        // The presenter gets this activity as its view, which is how showOthers and the delete
        // callbacks get called.
        presenter=new ResumeOthersPresenterImpl2(this,context);
        initViews();
    }

    //初始化视图
    private void initViews() {
        dialog = new ConfirmDialog(context);
        dialog.setContent("是否删除其他信息？", "取消", "确定").setTitleVisibility(View.GONE);
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The -1 check stops a delete when no row was chosen. The id is read when the user
                // confirms: for example, a long press on row 2 followed by confirm deletes the
                // entry whose id is others.get(2).getId().
                if (presenter != null && selectedPosition != -1)
                    presenter.deleteOther(others.get(selectedPosition).getId());
            }
        });

        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setTitle("其他");
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back returns RESULT_OK like the hardware back key, but it sets no
                // exit animation.
                setResult(RESULT_OK);
                finish();
            }
        });

        // The layout is shared with the other resume list screens, so only the title, the label
        // and the target screens change.
        addLabel = getString(R.string.add_other);
        listView = (ListView) findViewById(R.id.list_information);
        listView.setVisibility(View.VISIBLE);
        addButton = (TextView) findViewById(R.id.view_button);
        addButton.setText(addLabel);
        findViewById(R.id.view_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding opens AddOtherActivity with no extras. Editing, below, passes the chosen
                // entry.
                startActivity(new Intent(context, AddOtherActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        // others is still null here. Rows reach the adapter later through clearItems and addItems
        // in showOthers.
        adapter = new OthersAdapter(context, others);
        listView.setAdapter(adapter);

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                if (dialog != null)
                    dialog.show();
                // Returning true consumes the long press, so the item click listener does not also
                // fire for it.
                return true;
            }
        });

        //点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, AddOtherActivity.class);
                Bundle bundle = new Bundle();
                // The entry travels as a Serializable extra under the key "resumeOthers".
                bundle.putSerializable("resumeOthers", others.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    //网络加载
    private void loadData(){
        // When offline, only a toast is shown and no request is made, so the list keeps whatever
        // it last showed.
        if (!NetworkUtils.isConnected(context)) {
            //网络没有链接
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
        } else {
            //网络已经链接,加载数据
            if (presenter != null)
                presenter.loadOthers();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This page name must match the one passed to onPageEnd in onPause.
        MobclickAgent.onPageStart("ResumeOthersActivity");
        MobclickAgent.onResume(this);
        // Loading here also refreshes the list when the user returns from AddOtherActivity after
        // adding or editing.
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ResumeOthersActivity");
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
            // The back key sets RESULT_OK, finishes with the slide_out_right exit animation, and
            // returns false without calling super.
            overridePendingTransition(0, R.anim.slide_out_right);
            isKeyDown = false;
        } else {
            isKeyDown = super.onKeyDown(keyCode, event);
        }
        return isKeyDown;
    }

    @Override
    public void showOthers(List<ResumeOthers> bean) {
        // Replacing the field keeps later tap and long-press positions in line with the list now
        // shown.
        this.others=bean;//当前显示的其他信息内容
        if (others == null || others.size() == 0) {
            //没有填写其他信息
            T.showCustomToast(context, 0, "你还没有添加过其他信息", 0);
            // On the empty path the adapter is cleared and notified explicitly, so rows from an
            // earlier load disappear.
            adapter.clearItems();
            adapter.notifyDataSetChanged();
            return;
        }
        // Clearing before adding makes a reload replace the rows instead of appending to them.
        adapter.clearItems();
        adapter.addItems(others);
    }

    @Override//加载其他信息时显示的错误
    public void showLoadError(int code, String msg) {
        T.showCustomToast(context, 0, msg, 0);
    }

    @Override//删除其他信息成功
    public void onDeleteSuccess() {
        T.showCustomToast(context, 0, "删除成功", 0);
        // A successful delete reloads through loadData, so the list is refreshed only if the
        // device is online.
        loadData();
    }

    @Override
    public void showDeleteError(int code,String msg) {
        T.showCustomToast(context, 0, msg, 0);
    }

}
