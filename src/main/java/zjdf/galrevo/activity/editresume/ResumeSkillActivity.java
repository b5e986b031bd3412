/*
 * Lists the skills of a resume and lets the user add, edit or delete them. The activity passes
 * itself to the presenter as the view, and loaded data comes back through showSkills or
 * showLoadError. Each onResume reloads the list when the device is online. A long press records
 * the row and asks for confirmation before deleteSkill is called with that row's id. A tap opens
 * AddSkillsActivity with the chosen skill.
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
import zjdf.galrevo.adapter.SkillAdapter;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.ResumeSkills;
import zjdf.galrevo.mvp.implement.presenterimpl.ResumeSkillsPresenterImpl2;
import zjdf.galrevo.mvp.presenter.ResumeSkillsPresenter2;
import zjdf.galrevo.pager.viewInterface.view.ResumeSkillsView2;
import job.utils.NetworkUtils;
import zjdf.galrevo.widget.ConfirmDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

public class ResumeSkillActivity extends BaseActivity implements ResumeSkillsView2 {
    /**
     * Points to this activity. It serves the dialog, the intents, the toasts and the presenter.
     */
    private Context context;
    private ListView listView;
    private TextView addButton;//添加按钮
    private String addLabel = "";
    private SkillAdapter adapter;
    /**
     * Holds the list last given to showSkills and is null until the first delivery. ListView
     * positions index into it.
     */
    private List<ResumeSkills> skills;

    private ConfirmDialog dialog;
    /**
     * A value of -1 means no row has been long-pressed. Otherwise it holds the index set by the
     * last long press.
     */
    private int selectedPosition = -1;
    private TitleBar titleBar;
    private ResumeSkillsPresenter2 presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_myresume_educations);
        context = this;
        // Passing this activity as the view lets the presenter call showSkills and showLoadError.
        presenter=new ResumeSkillsPresenterImpl2(this,context);
        initViews();
    }

    //初始化视图
    private void initViews() {
        dialog = new ConfirmDialog(context);
        dialog.setContent("是否删除技能能力？", "取消", "确定").setTitleVisibility(View.GONE);
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (presenter != null && selectedPosition != -1)
                    presenter.deleteSkill(skills.get(selectedPosition).getId());
            }
        });

        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setTitle("技能能力");
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns RESULT_OK to the caller, as onKeyDown does, but without the exit
                // animation.
                setResult(RESULT_OK);
                finish();
            }
        });

        addLabel = getString(R.string.add_skill);
        listView = (ListView) findViewById(R.id.list_information);
        listView.setVisibility(View.VISIBLE);
        addButton = (TextView) findViewById(R.id.view_button);
        addButton.setText(addLabel);
        findViewById(R.id.view_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding opens AddSkillsActivity with no extras, while editing passes the chosen
                // skill.
                startActivity(new Intent(context, AddSkillsActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        // skills is still null at this point. Items reach the adapter through showSkills.
        adapter = new SkillAdapter(context, skills);
        listView.setAdapter(adapter);

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                if (dialog != null)
                    dialog.show();
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });

        //点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, AddSkillsActivity.class);
                Bundle bundle = new Bundle();
                // The skill is passed as a Serializable extra under the key "resumeSkills".
                bundle.putSerializable("resumeSkills", skills.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    //网络加载
    private void loadData(){
        // When offline, only the network-failure toast is shown and the current rows stay.
        if (!NetworkUtils.isConnected(context)) {
            //网络没有链接
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
        } else {
            //网络已经链接,加载数据
            if (presenter != null)
                presenter.loadSkills();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ResumeSkillActivity");
        MobclickAgent.onResume(this);
        // Reloading in onResume refreshes the list after returning from AddSkillsActivity.
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ResumeSkillActivity");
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
            // instead of calling super.
            overridePendingTransition(0, R.anim.slide_out_right);
            isKeyDown = false;
        } else {
            isKeyDown = super.onKeyDown(keyCode, event);
        }
        return isKeyDown;
    }

    @Override
    public void showSkills(List<ResumeSkills> bean) {
        // Storing the new list keeps click positions aligned with the rows being shown.
        this.skills=bean;//当前显示的技能内容
        if (skills == null || skills.size() == 0) {
            //没有填写技能
            T.showCustomToast(context, 0, "你还没有添加过技能能力", 0);
            // The empty path clears and notifies explicitly, so stale rows vanish.
            adapter.clearItems();
            adapter.notifyDataSetChanged();
            return;
        }
        // Clearing before adding makes a repeated load replace the rows rather than add to them.
        adapter.clearItems();
        adapter.addItems(skills);
    }

    @Override//加载技能时显示的错误
    public void showLoadError(int code, String msg) {
        T.showCustomToast(context, 0, msg, 0);
    }

}
