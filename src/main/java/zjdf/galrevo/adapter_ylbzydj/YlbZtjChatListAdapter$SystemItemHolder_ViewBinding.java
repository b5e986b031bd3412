/*
 * Fills SystemItemHolder's thirteen view fields from the job-card layout when ButterKnife.bind
 * runs in that holder's constructor. bindSystemItem in the adapter then writes the job name,
 * company, salary, remark parts, description and apply strip into them. unbind() sets each field
 * to null so the holder no longer points at the row's views, and it refuses to run twice.
 */
package zjdf.galrevo.adapter_ylbzydj;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.galrevo.R;

public class YlbZtjChatListAdapter$SystemItemHolder_ViewBinding implements Unbinder {
  private YlbZtjChatListAdapter.SystemItemHolder target;

  @UiThread
  public YlbZtjChatListAdapter$SystemItemHolder_ViewBinding(YlbZtjChatListAdapter.SystemItemHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws
    // IllegalStateException with the quoted field name. The job-card layout must therefore declare
    // all thirteen ids.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.position_text_type = Utils.findRequiredViewAsType(source, R.id.position_text_type, "field 'position_text_type'", TextView.class);
    target.position_text_name = Utils.findRequiredViewAsType(source, R.id.position_text_name, "field 'position_text_name'", TextView.class);
    target.position_text_company = Utils.findRequiredViewAsType(source, R.id.position_text_company, "field 'position_text_company'", TextView.class);
    target.position_text_salary = Utils.findRequiredViewAsType(source, R.id.position_text_salary, "field 'position_text_salary'", TextView.class);
    target.position_text_address = Utils.findRequiredViewAsType(source, R.id.position_text_address, "field 'position_text_address'", TextView.class);
    target.position_text_year = Utils.findRequiredViewAsType(source, R.id.position_text_year, "field 'position_text_year'", TextView.class);
    target.position_text_education = Utils.findRequiredViewAsType(source, R.id.position_text_education, "field 'position_text_education'", TextView.class);
    target.position_text_room_board = Utils.findRequiredViewAsType(source, R.id.position_text_room_board, "field 'position_text_room_board'", TextView.class);
    target.position_text_descriptions = Utils.findRequiredViewAsType(source, R.id.position_text_descriptions, "field 'position_text_descriptions'", TextView.class);
    // The adapter only shows, hides or clicks apply_position_linear and position_linear_group, so
    // both are fetched as plain Views without a cast.
    target.apply_position_linear = Utils.findRequiredView(source, R.id.apply_position_linear, "field 'apply_position_linear'");
    target.apply_position_text = Utils.findRequiredViewAsType(source, R.id.apply_position_text, "field 'apply_position_text'", TextView.class);
    target.position_linear_group = Utils.findRequiredView(source, R.id.position_linear_group, "field 'position_linear_group'");
  }

  @Override
  @CallSuper
  public void unbind() {
    YlbZtjChatListAdapter.SystemItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes a repeated unbind() hit the IllegalStateException above
    // instead of clearing the fields twice.
    this.target = null;

    target.tvTime = null;
    target.position_text_type = null;
    target.position_text_name = null;
    target.position_text_company = null;
    target.position_text_salary = null;
    target.position_text_address = null;
    target.position_text_year = null;
    target.position_text_education = null;
    target.position_text_room_board = null;
    target.position_text_descriptions = null;
    target.apply_position_linear = null;
    target.apply_position_text = null;
    target.position_linear_group = null;
  }
}
