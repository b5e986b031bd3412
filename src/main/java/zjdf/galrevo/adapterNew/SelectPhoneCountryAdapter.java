/*
 * Shows a list of countries with their dialing codes and puts a check mark on the row whose code
 * equals selectedCode. Each entry's value is the country name and its parent_id is the code, which
 * is also what the check compares. A row tap hands the whole entry to the CountrySelectListener;
 * the adapter never changes selectedCode itself, so the mark moves only through setSelectedCode.
 */
package zjdf.galrevo.adapterNew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import app.galrevo.R;
import zjdf.galrevo.domain.YlbZtjDicItemEntity;

public class SelectPhoneCountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    /**
     * Held by reference from the constructor; setCountries refills this same list in place.
     */
    private List<YlbZtjDicItemEntity> countries;
    private String selectedCode = "";
    private CountrySelectListener listener;

    class Holder extends RecyclerView.ViewHolder{
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;
        @BindView(R.id.tv_country)
        TextView tvCountry;
        @BindView(R.id.tv_code)
        TextView tvCode;
        @BindView(R.id.cb)
        ImageView cb;
        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public SelectPhoneCountryAdapter(Context context, List<YlbZtjDicItemEntity> countries){
        this.countries = countries;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if(countries==null){
            return 0;
        }
        if(countries.size()!=0){
            return countries.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Holder h = (Holder)holder;
        if(selectedCode.equals(countries.get(position).getParent_id())){
            h.cb.setVisibility(View.VISIBLE);
        }else{
            h.cb.setVisibility(View.GONE);
        }
        h.tvCountry.setText(countries.get(position).getValue());
        h.tvCode.setText(countries.get(position).getParent_id());
        // position is captured at bind time and used to pick the entry when the row is clicked.
        h.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onCountrySelected(countries.get(position));
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_country, parent, false);
        return new Holder(view);
    }

    /**
     * Redraws every row so that the old mark is hidden and the new one shown. code must be
     * non-null because onBindViewHolder calls equals on it.
     */
    public void setSelectedCode(String code){
        this.selectedCode = code;
        notifyDataSetChanged();
    }

    public void setCountries(List<YlbZtjDicItemEntity> countries){
        if(countries == null)return;
        // If the constructor got no list there is nothing to fill, so the call is ignored.
        // Otherwise the contents are replaced in place and all rows are redrawn.
        if(this.countries == null)return;
        this.countries.clear();
        this.countries.addAll(countries);
        notifyDataSetChanged();
    }

    public interface CountrySelectListener{
        public void onCountrySelected(YlbZtjDicItemEntity country);
    }

    public void setListener(CountrySelectListener listener){
        this.listener = listener;
    }
}
