/*
 * Lets the user add, edit, delete and reorder common phrases by long-press drag, with each change
 * saved to preferences at once and adding refused at ten. The list is loaded on create and shown
 * through GreetSetAdapter. Edit and add go through the content editor, whose result (mFromType 1
 * for edit, 0 for add) updates the list. A changed flag, set by every edit, add, delete or
 * finished drag, is reported to the caller on exit, whether leaving through the title bar or the
 * back key.
 */
package zjdf.galrevo.activity.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.adapter_ylbzydj.GreetSetAdapter;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.databases.sharedpreferences.PreferenceKeeper;
import zjdf.galrevo.widget.CustomUIDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

/**
 * 常用语设置列表
 */
public class YlbZtjMessagePhraseSetListActivity extends BaseActivity {

    /**
     * Used both as the request code in start and as the result code set in exitPage, so the caller
     * can match either against 703.
     */
    public static final int REQUEST_CODE = 703;

    @BindView(R.id.ylb_ztj_title_bar)
    TitleBar ylbZtjTitleBar;
    @BindView(R.id.ylb_ztj_recycler_view)
    RecyclerView ylbZtjRecyclerView;
    @BindView(R.id.ylb_ztj_text_add)
    TextView ylbZtjTextAdd;


    private Context context;
    GreetSetAdapter adapter;
    private List<String> phrases;
    private List<String> phrasesBackup;
    /**
     * Set by any delete, edit, add or finished drag; once true it stays true for the life of the
     * screen.
     */
    private boolean changed = false;
    private CustomUIDialog confirmDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.ylb_ztj_message_phrase_set_list);
        // setupListeners and setupRecycler dereference the bound views, and setupRecycler needs
        // phrases loaded first, hence this order.
        super.onCreate(savedInstanceState);
        context = this;
        setupListeners();
        loadPhrases();
        setupRecycler();
    }

    private void setupListeners() {
        ylbZtjTitleBar.initBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitPage();
            }
        });
        ylbZtjTextAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cap counts stored phrases, so at ten the tap shows a toast instead of
                // opening the editor; 0, 0 and empty text ask for a new phrase.
                if (phrases.size() >= 10) {
                    T.showCustomToast(context, 0, "常用语最多可添加10条，可重新编辑或删除后再添加", 0);
                } else {
                    YlbZtjMessageContentModifyActivity.start(YlbZtjMessagePhraseSetListActivity.this, 0, 0, "");
                }
            }
        });
    }

    private void loadPhrases() {
        phrases = PreferenceKeeper.getPhraseMesList(context);
        if (phrasesBackup == null) {
            phrasesBackup = new ArrayList<>();
        }
        // The backup is refilled element by element, so it keeps the order as loaded even after
        // phrases is edited in place.
        phrasesBackup.clear();
        for (int i = 0; i < phrases.size(); i++) {
            phrasesBackup.add(phrases.get(i));
        }
    }

    private void setupRecycler() {
        ylbZtjRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        ylbZtjRecyclerView.setAdapter(adapter = new GreetSetAdapter(context, phrases));
        adapter.setOnItemActionListener(new GreetSetAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(String id, int index) {
                // "01" opens the editor on the tapped phrase with 1; "02" asks before deleting it;
                // other ids are ignored.
                if ("01".equals(id)) {
                    String currentContent = phrases.get(index);
                    YlbZtjMessageContentModifyActivity.start(YlbZtjMessagePhraseSetListActivity.this, 1, index, currentContent);
                } else if ("02".equals(id)) {
                    confirmDelete(index);
                }
            }
        });
        // Attaching the helper enables the long-press drag defined in itemTouchHelper below.
        itemTouchHelper.attachToRecyclerView(ylbZtjRecyclerView);
        updateAddText();
    }

    private void updateAddText() {
        if (ylbZtjTextAdd == null) {
            return;
        }
        if (phrases == null || phrases.size() == 0) {
            ylbZtjTextAdd.setText("新增");
        } else {
            // For example three phrases show the label with 3/10; an empty or null list shows the
            // plain label.
            ylbZtjTextAdd.setText("新增（" + phrases.size() + "/10）");
        }
    }

    private void exitPage() {
        // With no change the screen closes without setting a result, so the caller sees the
        // default cancelled result rather than 703.
        if (!changed) {
            finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra("mNeedSavePhrase", changed);
        setResult(REQUEST_CODE, data);
        finish();
    }

    private void confirmDelete(final int position) {
        confirmDialog = new CustomUIDialog(context);
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.setTitleContent("友情提示");
        confirmDialog.setContent("是否确认删除该常用语？");
        confirmDialog.setConfirmOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
                // position was fixed when the dialog was built; the deletion is saved straight
                // away, not on exit.
                phrases.remove(position);
                adapter.notifyDataSetChanged();
                updateAddText();
                PreferenceKeeper.setPhraseMesList(context, phrases);
                changed = true;
            }
        });
        confirmDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (3322 == requestCode && requestCode == resultCode) {
            if (phrases == null || data == null) {
                return;
            }
            int fromType = data.getIntExtra("mFromType", 0);
            int modifyIndex = data.getIntExtra("mModifyIndex", 0);
            String content = data.getStringExtra("mContent");
            // Type 1 replaces the phrase at mModifyIndex in place; type 0 inserts the new text at
            // the top, e.g. adding to [a, b] gives [new, a, b]. A missing mFromType reads as 0, so
            // it is handled as an add.
            if (fromType == 1) {
                phrases.remove(modifyIndex);
                phrases.add(modifyIndex, content);
                adapter.notifyDataSetChanged();
                updateAddText();
                PreferenceKeeper.setPhraseMesList(context, phrases);
                changed = true;
            } else if (fromType == 0) {
                phrases.add(0, content);
                adapter.notifyDataSetChanged();
                updateAddText();
                PreferenceKeeper.setPhraseMesList(context, phrases);
                changed = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    /**
     * Created along with the activity object, before onCreate, but its callbacks run only after
     * attachToRecyclerView, by which point adapter and context are set.
     */
    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // highlight the item while it is being dragged
            if (actionState != 0) {
                viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.color_f0f0f0));
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // The list order is saved once here, when the drag ends, rather than on each onMove
            // step; the background is reset to transparent.
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setBackgroundColor(0);
            adapter.notifyDataSetChanged();
            common.log.util.Logger.d("LOTTIE", "完成拖动，保存数据");
            PreferenceKeeper.setPhraseMesList(context, phrases);
            changed = true;
        }

        // Swipe flags are always 0 in getMovementFlags, so no swipe reaches this.
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // Adjacent swaps carry the dragged item to its new slot and shift those in between by
            // one, e.g. [a, b, c, d] from 0 to 2 gives [b, a, c, d] then [b, c, a, d].
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(phrases, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(phrases, i, i - 1);
                }
            }
            // Only the moved row is animated here; the full refresh waits for clearView.
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int swipeFlags = 0;
            // GridLayoutManager is a subclass of LinearLayoutManager, so it must be tested first;
            // any other layout manager gets no drag at all.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                // up | down | left | right
                int dragFlags = 15;
                return makeMovementFlags(dragFlags, swipeFlags);
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                // up | down
                int dragFlags = 3;
                return makeMovementFlags(dragFlags, swipeFlags);
            }
            return makeMovementFlags(0, 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

    });

    public static final void start(Activity parent) {
        Intent intent = new Intent(parent, YlbZtjMessagePhraseSetListActivity.class);
        // The caller receives the result in its onActivityResult under REQUEST_CODE.
        parent.startActivityForResult(intent, REQUEST_CODE);
    }
}
