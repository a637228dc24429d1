/*
 * Lists repeat-type codes as readable text and marks the one equal to the selected code. A tap
 * makes that code the selection, rebinds every row and notifies the listener, which reads the
 * choice back through getSelectedValue.
 */
package com.albera.xiaoyaRok.module.skill.clock;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.qualerix.QualerixAlarmManager;

import java.util.ArrayList;
import java.util.List;

public class ClockFrequencyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private final Context context;
  /**
   * Compared with each item by equals. It starts empty, which matches the first option the
   * frequency screen lists.
   */
  private String selectedRepeat = "";
  private List<String> items = new ArrayList<>();
  private LayoutInflater inflater;
  private OnSelectedListener listener;

  public ClockFrequencyAdapter(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public int getItemViewType(int position) {
    return 0;
    }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(inflater.inflate(R.layout.skill_clock_frequency_list_item, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof ViewHolder)
      ((ViewHolder) holder).bind(items.get(position), position);
  }

  @Override
  public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  public void setSelectedValue(String id) {
    this.selectedRepeat = id;
  }

  /**
   * The caller's list is kept by reference, and clear runs on the previous list. Passing the list
   * that is already held would therefore leave it empty.
   */
  public void setItems(List<String> contentItems) {
    items.clear();
    items = contentItems;
    notifyDataSetChanged();
  }

  String getSelectedValue() {
    return selectedRepeat;
  }

  public void setOnSelectedListener(OnSelectedListener listener) {
    this.listener = listener;
  }

  public interface OnSelectedListener {
    void onSelected();
  }

  public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView labelView;
      /**
       * Position captured at bind time; the click handler uses it to look up the tapped code.
       */
      int position;
    public ViewHolder(View itemView) {
      super(itemView);
      labelView = (TextView) itemView.findViewById(R.id.tv_clock_frequency);
      itemView.setOnClickListener(this);

    }

    public void bind(String item, int pos) {
      labelView.setText(QualerixAlarmManager.getInstance().repeatTypeToText(item));
        position = pos;
      // Items must be non-null. For example, with WEEKDAY selected, only the WEEKDAY row shows its
      // check.
      itemView.findViewById(R.id.iv_checked).setVisibility(item.equals(selectedRepeat) ? View.VISIBLE
          : View.GONE);
    }

    @Override
    public void onClick(View v) {
      selectedRepeat = items.get(position);
      // Every row is rebound so the old checkmark disappears and the new one appears.
      notifyDataSetChanged();
      // handle select result.
      if (listener != null) {
        listener.onSelected();
      }
    }
  }
}
