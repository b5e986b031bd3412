/*
 * Lists the education entries of a resume and lets the user add, edit or delete them. Each
 * onEducationResult callback from the EducationPresenter appends one entry to the list that backs
 * the adapter. Tapping an entry opens AddEducatitonsActivity with that entry as the "education"
 * extra, and the add row opens it empty. A long press stores the position in selectedIndex and
 * asks to confirm. The confirm button deletes the entry by id through the presenter, and
 * onDeleteSuccess removes it at the same index.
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.adapter.EducationsAdapter;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.entity.ResumeEducation;
import zjdf.galrevo.pager.viewInterface.resume.EducationsView;
import zjdf.galrevo.presenter.impl.resume.EducationPresenterImpl;
import zjdf.galrevo.presenter.resume.EducationPresenter;
import job.utils.NetworkUtils;
import zjdf.galrevo.widget.ConfirmDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

public class EducationsActivity extends BaseActivity implements EducationsView {
    private Context context;
    private TitleBar titleBar;
    private EducationPresenter presenter;
    private TextView addButtonText;
    private String addButtonLabel = "";
    private ListView listView;
    private ConfirmDialog deleteDialog;
    /**
     * This is -1 when no entry is chosen. It is set by a long press and cleared in
     * onDeleteSuccess.
     */
    private int selectedIndex = -1;
    /**
     * The adapter is given this same list, so adding or removing here and calling
     * notifyDataSetChanged updates the rows.
     */
    private List<ResumeEducation> educations = new ArrayList<>();
    private EducationsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_myresume_educations);
        context = this;
        presenter = new EducationPresenterImpl(this, context);
        initViews();
    }

    private void initViews() {
        deleteDialog = new ConfirmDialog(context);
        deleteDialog.setContent("是否删除教育经历？", "取消", "确定").setTitleVisibility(8);
        deleteDialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
                // The delete request uses the id of the entry at the long-pressed position.
                if (presenter != null && selectedIndex != -1) {
                    presenter.deleteEducation(educations.get(selectedIndex).getId());
                }
            }
        });
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setTitle("教育经历");
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the title-bar back button and the hardware back key finish with RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        });
        addButtonLabel = getString(R.string.add_edu);
        listView = (ListView) findViewById(R.id.list_information);
        listView.setVisibility(View.VISIBLE);
        addButtonText = (TextView) findViewById(R.id.view_button);
        addButtonText.setText(addButtonLabel);
        findViewById(R.id.view_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, AddEducatitonsActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        adapter = new EducationsAdapter(context, educations, listView);
        listView.setAdapter(adapter);
        // Returning true consumes the long press, so the item-click handler that opens the editor
        // does not also run.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                if (deleteDialog != null) {
                    deleteDialog.show();
                }
                return true;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(context, AddEducatitonsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("education", (Serializable) educations.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    /**
     * Only shows a network-failure toast when there is no connection. Nothing else in the
     * lifecycle depends on it.
     */
    private void checkNetwork() {
        if (!NetworkUtils.isConnected(context)) {
            T.showCustomToast(context, T.TType.T_NETWORK_FAIL);
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("EducationsActivity");
        MobclickAgent.onResume(this);
        checkNetwork();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EducationsActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            overridePendingTransition(0, R.anim.slide_out_right);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onEducationResult(ResumeEducation education) {
        educations.add(education);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteFailed(int status, String msg) {
        T.showCustomToast(context, 0, msg, 0);
    }

    @Override
    public void onDeleteSuccess() {
        T.showCustomToast(context, 0, "删除成功", 0);
        // The bounds check skips removal if the index no longer fits the list. The index is reset
        // either way.
        if (selectedIndex != -1 && selectedIndex < educations.size()) {
            educations.remove(selectedIndex);
            adapter.notifyDataSetChanged();
        }
        selectedIndex = -1;
        checkNetwork();
    }

    @Override
    public void onRequestFailed(int status, String msg) {
        T.showCustomToast(context, 0, msg, 0);
    }
}
