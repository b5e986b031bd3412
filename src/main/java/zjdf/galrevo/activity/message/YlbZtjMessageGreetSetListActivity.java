/*
 * Shows the saved greeting phrases as a list with one chosen item, plus a check box whose state is
 * kept as a preference. On create it reads the check state, the chosen index and the phrase list,
 * seeding five defaults when none are stored, then builds one row per phrase. Picking a row stores
 * its index. The edit button opens the content editor, and a result carrying the edited text
 * replaces that phrase and saves the whole list.
 */
package zjdf.galrevo.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.databases.sharedpreferences.PreferenceKeeper;

/**
 * 打招呼语设置列表
 */

public class YlbZtjMessageGreetSetListActivity extends BaseActivity {

    @BindView(R.id.greet_check_box)
    CheckBox greetCheckBox;
    @BindView(R.id.greet_linear_content)
    LinearLayout greetLinearContent;
    private Context context;
    private List<String> phrases;
    /**
     * Starts at 0 and is replaced by the stored value in loadSettings.
     */
    private int selectedIndex = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.ylb_ztj_message_greet_set_list);
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, and context is assigned before loadSettings because
        // every preference call there uses it.
        ButterKnife.bind(this);
        context = this;
        loadSettings();
    }

    private void ensureDefaultGreets() {
        phrases = PreferenceKeeper.getGreetMesList(context);
        // Null and empty stored lists are treated alike: both get the defaults, which are written
        // back so later loads find them.
        if (phrases == null || phrases.size() == 0) {
            phrases = new ArrayList<>();
            phrases.add("您好，请问贵公司的这个职位还在招么？我很感兴趣，能详细了解下么？");
            phrases.add("您好，我对贵司的招聘职位很感兴趣，请您看下我的简历，如果合适可以随时联系我，谢谢。");
            phrases.add("您好，看到您的招聘信息，期望可以跟您进一步沟通。");
            phrases.add("您好，我想了解下这个职位的详细情况，方便介绍下么？");
            phrases.add("您好，我曾从事该招聘职位，有一定的经验，方便聊聊么？");
            PreferenceKeeper.setGreetMesList(context, phrases);
        }
    }


    private void loadSettings() {
        greetCheckBox.setChecked(PreferenceKeeper.getGreetChoiceCheck(context));
        selectedIndex = PreferenceKeeper.getGreetListSelector(context);
        ensureDefaultGreets();
        renderGreetList();
    }

    private void renderGreetList() {

        if (greetLinearContent == null) {
            return;
        }
        // Rows are rebuilt from scratch on each call, so calling this after a change to phrases or
        // selectedIndex redraws every check icon.
        greetLinearContent.removeAllViews();
        if (phrases == null || phrases.size() == 0) {
            return;
        }

        for (int i = 0; i < phrases.size(); i++) {
            greetLinearContent.addView(createGreetItemView(i));
        }
    }

    private View createGreetItemView(final int position) {

        View item = LayoutInflater.from(context).inflate(R.layout.ylb_ztj_message_greet_set_list_item_view, null);

        TextView textView = (TextView) item.findViewById(R.id.item_greet_content);
        textView.setText(phrases.get(position));

        View buttonEdit = item.findViewById(R.id.item_greet_edit);
        buttonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentContent = phrases.get(position);
                // The 2 passed here is the value onActivityResult requires back in mFromType;
                // results with any other value are ignored.
                YlbZtjMessageContentModifyActivity.start(YlbZtjMessageGreetSetListActivity.this, 2, position, currentContent);
            }
        });

        ImageView imageSelect = (ImageView) item.findViewById(R.id.item_greet_select);
        imageSelect.setImageDrawable(context.getResources().getDrawable(
                position == selectedIndex ? R.drawable.ylb_ztj_login_check_true : R.drawable.ylb_ztj_login_check_false));
        imageSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the current choice does nothing, so the choice can only move to another
                // row, never be cleared.
                if (position == selectedIndex) {
                    return;
                }
                selectedIndex = position;
                renderGreetList();
                PreferenceKeeper.setGreetListSelector(context, selectedIndex);
            }
        });
        return item;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (3322 == requestCode && requestCode == resultCode) {
            if (phrases == null || data == null) {
                return;
            }
            // A missing mFromType reads as 0 and is dropped by the check below; a missing
            // mModifyIndex reads as 0, the first phrase.
            int fromType = data.getIntExtra("mFromType", 0);
            if (fromType != 2) {
                return;
            }
            int modifyIndex = data.getIntExtra("mModifyIndex", 0);
            String content = data.getStringExtra("mContent");
            // Removing and re-inserting at the same index swaps in the new text without moving
            // other items, e.g. editing index 2 of five greetings leaves the other four in place.
            phrases.remove(modifyIndex);
            phrases.add(modifyIndex, content);
            renderGreetList();
            PreferenceKeeper.setGreetMesList(context, phrases);
        }
    }


    @OnClick({R.id.greet_check_box})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.greet_check_box) {
            // The click has already toggled the box when this runs, so the stored value matches
            // what the user now sees.
            PreferenceKeeper.setGreetChoiceCheck(context, greetCheckBox.isChecked());
        }
    }
}
