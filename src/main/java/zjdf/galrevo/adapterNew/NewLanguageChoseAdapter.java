/*
 * Lets the user choose languages, each with an ability level. Each row is built in code: a name
 * TextView above a two-column grid of the degree dictionary. Two sets of state are keyed by
 * language code, not by position. selectedLanguages holds code-and-ability pairs, and
 * expandedCodes holds the rows whose grid is open, so both survive recycling. setSelectedLanguages
 * resets both and opens every selected language. A name tap toggles the grid. A level pick updates
 * the selection through the DicItemAdapter listener, then redraws that row.
 */
package zjdf.galrevo.adapterNew;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import zjdf.galrevo.domain.YlbZtjDicItemEntity;
import zjdf.galrevo.entity.ResumeLanguageSkills;
import zjdf.galrevo.widget.GridViewForScrollView;

/**
 * One row per dictionary language. A tap on the name opens the grid of ability levels (the
 * "skill-degree" dictionary); picking a level selects the language with that ability, un-picking
 * it drops the language. Languages are kept by their dictionary code.
 */
public class NewLanguageChoseAdapter extends RecyclerView.Adapter<NewLanguageChoseAdapter.LanguageHolder> {

    private final Context context;
    /**
     * Chooses whether the "selected" suffix is in English or Chinese.
     */
    private final boolean englishMode;
    private final List<YlbZtjDicItemEntity> languages = new ArrayList<>();
    private final List<YlbZtjDicItemEntity> degrees = new ArrayList<>();
    /**
     * The listener only adds an entry when findSelected finds none, so picks never create a second
     * entry for a code.
     */
    private final List<ResumeLanguageSkills.language> selectedLanguages = new ArrayList<>();
    private final Set<String> expandedCodes = new HashSet<>();

    public NewLanguageChoseAdapter(Context context, boolean englishMode, List<YlbZtjDicItemEntity> languages, List<YlbZtjDicItemEntity> degrees) {
        this.context = context;
        this.englishMode = englishMode;
        // Runs updateData, so null lists start empty.
        updateData(languages, degrees);
    }

    /** A null list keeps the current one. */
    public void updateData(List<YlbZtjDicItemEntity> languages, List<YlbZtjDicItemEntity> degrees) {
        if (languages != null) {
            this.languages.clear();
            this.languages.addAll(languages);
        }
        if (degrees != null) {
            this.degrees.clear();
            this.degrees.addAll(degrees);
        }
        notifyDataSetChanged();
    }

    public void setSelectedLanguages(List<ResumeLanguageSkills.language> list) {
        selectedLanguages.clear();
        expandedCodes.clear();
        if (list != null) {
            for (ResumeLanguageSkills.language language : list) {
                selectedLanguages.add(language);
                // Every preselected language starts with its grid open.
                expandedCodes.add(language.getLanguage());
            }
        }
        notifyDataSetChanged();
    }

    public List<ResumeLanguageSkills.language> getSelectedLanguages() {
        // Returns the live list, not a copy; edits by the caller change the adapter's state.
        return selectedLanguages;
    }

    private int findSelected(String code) {
        for (int i = 0; i < selectedLanguages.size(); i++) {
            // String.valueOf avoids calling equals on a null code. The first matching entry wins.
            if (String.valueOf(code).equals(selectedLanguages.get(i).getLanguage())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public LanguageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(context);
        // Raw pixels, not scaled by density.
        name.setPadding(24, 24, 24, 24);
        row.addView(name);
        GridViewForScrollView grid = new GridViewForScrollView(context);
        grid.setNumColumns(2);
        row.addView(grid);
        return new LanguageHolder(row, name, grid);
    }

    @Override
    public void onBindViewHolder(final LanguageHolder holder, int position) {
        final YlbZtjDicItemEntity language = languages.get(position);
        final String code = language.getCode();
        int selected = findSelected(code);
        holder.name.setText(selected != -1 ? language.getValue() + (englishMode ? " (selected)" : "（已选）") : language.getValue());
        // Visibility comes from expandedCodes, so a recycled holder takes the right state for its
        // code.
        holder.grid.setVisibility(expandedCodes.contains(code) ? android.view.View.VISIBLE : android.view.View.GONE);
        holder.name.setOnClickListener(v -> {
            // remove returns false when the code was closed, and only then is it added. For
            // example, an open "en" closes, and a closed one opens.
            if (!expandedCodes.remove(code)) {
                expandedCodes.add(code);
            }
            notifyItemChanged(holder.getAdapterPosition());
        });
        // A fresh level adapter is made on each bind over the shared degrees list, preset to the
        // ability already chosen for this code.
        DicItemAdapter degreeAdapter = new DicItemAdapter(context, degrees);
        if (selected != -1) {
            degreeAdapter.setSelectedCode(selectedLanguages.get(selected).getAbility());
        }
        // The selection is looked up again because it may have changed since bind. An index of -1
        // is handled as an un-pick and removes the entry.
        degreeAdapter.setOnSelectListener((index, key) -> {
            int i = findSelected(code);
            if (index == -1) {
                if (i != -1) {
                    selectedLanguages.remove(i);
                }
            } else {
                // An existing entry is updated in place, keeping its other fields. Only a new
                // entry is appended.
                ResumeLanguageSkills.language chosen = i != -1 ? selectedLanguages.get(i) : new ResumeLanguageSkills.language();
                chosen.setLanguage(code);
                chosen.setAbility(key);
                if (i == -1) {
                    selectedLanguages.add(chosen);
                }
            }
            // Redraws the row so the "selected" suffix and the level grid match the new choice.
            notifyItemChanged(holder.getAdapterPosition());
        });
        holder.grid.setAdapter(degreeAdapter);
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    static class LanguageHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final GridViewForScrollView grid;

        LanguageHolder(LinearLayout row, TextView name, GridViewForScrollView grid) {
            super(row);
            this.name = name;
            this.grid = grid;
        }
    }
}
