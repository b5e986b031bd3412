/*
 * Lists the user's language skills, each row with a name, an expandable grid of ability levels,
 * and delete and edit buttons. Three structures are kept in step: selectedSkills holds the rows
 * shown, chosenSkills holds the skills returned by getChosenSkills, and expandedState records
 * whether each row's grid is open. Picking a level, or renaming through SkillsDialog, replaces the
 * row's skills object with a new one via replaceSkill, so all three must change together.
 * setDictItems supplies the levels shown in each grid, and setSelectedSkills seeds the rows.
 */
package zjdf.galrevo.adapterNew;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.domain.YlbZtjDicItemEntity;
import zjdf.galrevo.entity.ResumeLanguageSkills;
import zjdf.galrevo.widget.GridViewForScrollView;
import zjdf.galrevo.widget.SkillsDialog;
import zjdf.galrevo.widget.T;

public class NewSkillsChoseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<YlbZtjDicItemEntity> dictItems;
    /**
     * These are the rows on screen, one per skill; setSelectedSkills replaces this list with the
     * caller's list.
     */
    List<ResumeLanguageSkills.skills> selectedSkills = new ArrayList<>();
    /**
     * These are the skills reported by getChosenSkills. A skill leaves this list when its level is
     * cleared, but it stays in selectedSkills.
     */
    List<ResumeLanguageSkills.skills> chosenSkills = new ArrayList<>();
    /**
     * The map is keyed by the skills object, so a replaced object must be removed and its
     * successor added, as replaceSkill does.
     */
    HashMap<ResumeLanguageSkills.skills, Boolean> expandedState = new HashMap<>();
    boolean englishMode = false;
    Context context;

    class LanguageItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_language)
        LinearLayout ll_language;
        @BindView(R.id.tv_language)
        TextView tv_language;

        @BindView(R.id.tv_delete)
        TextView tv_delete;

        @BindView(R.id.tv_edit)
        TextView tv_edit;

        @BindView(R.id.gv_language_state)
        GridViewForScrollView gv_language_state;

        @BindView(R.id.iv_bottom_line)
        ImageView iv_bottom_line;

        public LanguageItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public NewSkillsChoseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (selectedSkills == null) {
            return 0;
        }
        if (selectedSkills.size() != 0) {
            return selectedSkills.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ResumeLanguageSkills.skills skill = selectedSkills.get(position);
        final RecyclerView.ViewHolder viewholder = holder;

        LanguageItemHolder itemHodler = (LanguageItemHolder) holder;

        itemHodler.tv_language.setText(skill.getSkill());

        itemHodler.ll_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles only this row's views and its map entry, without rebinding the row.
                if (expandedState.get(skill)) {
                    expandedState.put(skill, false);
                    ((LanguageItemHolder) viewholder).gv_language_state.setVisibility(View.GONE);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.icon_arrow_show);
                    ((LanguageItemHolder) viewholder).tv_language.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {
                    expandedState.put(skill, true);
                    ((LanguageItemHolder) viewholder).gv_language_state.setVisibility(View.VISIBLE);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.icon_arrow_hide);
                    ((LanguageItemHolder) viewholder).tv_language.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
            }
        });

        // Restores the open or closed state on each bind, because holders are reused for other
        // rows.
        if (expandedState.get(skill)) {
            itemHodler.gv_language_state.setVisibility(View.VISIBLE);
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_arrow_hide);
            itemHodler.tv_language.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            itemHodler.gv_language_state.setVisibility(View.GONE);
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_arrow_show);
            itemHodler.tv_language.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }

        // The last row hides its bottom divider, and INVISIBLE keeps the divider's space.
        if (position == selectedSkills.size() - 1) {
            itemHodler.iv_bottom_line.setVisibility(View.INVISIBLE);
        } else {
            itemHodler.iv_bottom_line.setVisibility(View.VISIBLE);
        }

        // A fresh grid adapter is made on each bind. The saved level is looked up by skill name in
        // chosenSkills, so a row whose level was cleared shows no level.
        DicItemAdapter dicAdapter = new DicItemAdapter(context, dictItems);
        itemHodler.gv_language_state.setAdapter(dicAdapter);
        for (int i = 0; i < chosenSkills.size(); i++) {
            if (String.valueOf(skill.getSkill()).equals(chosenSkills.get(i).getSkill())) {
                dicAdapter.setSelectedCode(chosenSkills.get(i).getAbility());
                break;
            }
        }

        dicAdapter.setOnSelectListener(new DicItemAdapter.OnSelectListener() {
            @Override
            public void onSelect(int index, String key) {
                // Looks the row up again by name rather than by position, because deletes shift
                // indexes and replaceSkill swaps objects.
                int i = findSkillIndex(skill.getSkill());
                if (i != -1) {
                    int ii = findChosenIndex(skill.getSkill());
                    if (index == -1) {// 取消掌握程度时只从已选列表移除，语言项保留
                        if (ii != -1) {
                            chosenSkills.remove(ii);
                        }
                    } else {
                        // Keeps the name and sets the picked key as the ability, so the row gets a
                        // new skills object that sits in both lists.
                        replaceSkill(i, ii, key, skill.getSkill(), skill);
                    }
                }
                notifyItemChanged(position);
            }
        });

        itemHodler.tv_delete.setText(englishMode ? "Delete" : "删除");
        itemHodler.tv_edit.setText(englishMode ? "Edit" : "修改");
        itemHodler.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal uses equals on the skills object. notifyDataSetChanged then rebinds
                // every row, so positions and the last-row divider update.
                if (chosenSkills.contains(skill)) {
                    chosenSkills.remove(skill);
                }
                selectedSkills.remove(skill);
                expandedState.remove(skill);
                notifyDataSetChanged();
            }
        });
        itemHodler.tv_edit.setOnClickListener(new EditSkillClickListener(skill, position));
    }

    /**
     * Opens SkillsDialog prefilled with the row's name; the dialog's add callback renames the
     * skill.
     */
    class EditSkillClickListener implements View.OnClickListener {
        ResumeLanguageSkills.skills skill;
        int position;

        public EditSkillClickListener(ResumeLanguageSkills.skills skill, int position) {
            this.skill = skill;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            SkillsDialog skillDialog = new SkillsDialog(context, englishMode, true);
            skillDialog.setAddSkillsListener(new DialogAddSkillListener(skillDialog));
            skillDialog.setContent(skill.getSkill());
            skillDialog.show();
        }

        class DialogAddSkillListener implements SkillsDialog.AddSkillsClickListener {
            final SkillsDialog dialog;

            public DialogAddSkillListener(SkillsDialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public void add(String content) {
                // i is the row being edited, and same is any row that already uses the new name.
                // Matching its own row is allowed, so saving an unchanged name passes.
                int i = findSkillIndex(skill.getSkill());
                int same = content == null ? -1 : findSkillIndex(content);
                if (same != -1 && same != i) {
                    T.showCustomToast(context, 0, "技能已存在", 0);
                    return;
                }
                if (i != -1) {
                    int ii = findChosenIndex(skill.getSkill());
                    replaceSkill(i, ii, skill.getAbility(), content, skill);
                    // replaceSkill always appends the new object to chosenSkills. If the skill was
                    // not chosen before, that append is undone so that a rename does not mark a
                    // level as chosen.
                    if (ii == -1) {
                        chosenSkills.remove(chosenSkills.size() - 1);
                    }
                }
                // Rebinds the row at the position captured when this listener was made.
                notifyItemChanged(position);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_skills_new, parent, false);
        return new LanguageItemHolder(view);
    }

    /**
     * A null list is ignored. Otherwise the contents are copied into this adapter's own list, so
     * later changes to the argument do not show.
     */
    public void setDictItems(List<YlbZtjDicItemEntity> dictItems) {
        if (dictItems == null) {
            return;
        }
        if (this.dictItems == null) {
            this.dictItems = new ArrayList<>();
        }
        this.dictItems.clear();
        this.dictItems.addAll(dictItems);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list by reference, starts every row collapsed and counts every row as
     * chosen, replacing any earlier chosen entries.
     */
    public void setSelectedSkills(List<ResumeLanguageSkills.skills> selectedSkills) {
        this.selectedSkills = selectedSkills;
        this.chosenSkills.clear();
        // 更新选中的item
        for (int i = 0; i < this.selectedSkills.size(); i++) {
            expandedState.put(selectedSkills.get(i), false);
            chosenSkills.add(selectedSkills.get(i));
        }
        notifyDataSetChanged();
    }

    public void setEnglishMode(boolean englishMode) {
        this.englishMode = englishMode;
    }

    /**
     * Returns the first row whose name equals skill, or -1. skill must be non-null because equals
     * is called on it.
     */
    private int findSkillIndex(String skill) {
        for (int i = 0; i < selectedSkills.size(); i++) {
            if (skill.equals(selectedSkills.get(i).getSkill())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A name that is already listed is rejected with a toast. A new skill is shown expanded and
     * counted as chosen.
     */
    public void addSkill(ResumeLanguageSkills.skills skill) {
        int i = findSkillIndex(skill.getSkill());
        if (i != -1) {
            T.showCustomToast(context, 0, "技能已存在", 0);
            return;
        }
        selectedSkills.add(skill);
        expandedState.put(skill, true);
        chosenSkills.add(skill);
        notifyDataSetChanged();
    }

    public List<ResumeLanguageSkills.skills> getChosenSkills() {
        return chosenSkills;
    }

    /**
     * Builds a new skills object with ability key, name value and the old object's id (empty if
     * that id is null), and puts it at index in selectedSkills. It removes chosenIndex from
     * chosenSkills unless that is -1, appends the new object, and moves the expanded flag to the
     * new object as true. For example, with chosenSkills [A, B], replacing B at chosenIndex 1
     * gives [A, B'], while replacing A at chosenIndex 0 gives [B, A'].
     */
    final void replaceSkill(int index, int chosenIndex, String key, String value, ResumeLanguageSkills.skills skill) {
        ResumeLanguageSkills.skills newSkill = new ResumeLanguageSkills.skills();
        newSkill.setAbility(key);
        newSkill.setSkill(value);
        newSkill.setSkill_id(skill.getSkill_id() == null ? "" : skill.getSkill_id());
        selectedSkills.remove(index);
        selectedSkills.add(index, newSkill);
        if (chosenIndex != -1) {
            chosenSkills.remove(chosenIndex);
        }
        chosenSkills.add(newSkill);
        if (expandedState.containsKey(skill)) {
            expandedState.remove(skill);
        }
        expandedState.put(newSkill, true);
    }

    /**
     * Same search as findSkillIndex, but over chosenSkills.
     */
    private int findChosenIndex(String skill) {
        for (int i = 0; i < chosenSkills.size(); i++) {
            if (skill.equals(chosenSkills.get(i).getSkill())) {
                return i;
            }
        }
        return -1;
    }
}
