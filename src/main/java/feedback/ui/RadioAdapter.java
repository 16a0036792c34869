/*
 * Shows SurveyOption entries as radio rows where at most one is checked, tracked by
 * selectedPosition in the adapter rather than by per-row state. selectPosition stores the index,
 * rebinds every row and returns the chosen option encoded as sdId, surveyId and answerId joined by
 * "~@~". getSelectedValue returns the same encoding for the current choice, or all zeros when
 * nothing is chosen.
 */
package feedback.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinedor.feedback.R;

import java.util.List;

import survey.SurveyOption;

public class RadioAdapter extends RecyclerView.Adapter<RadioAdapter.RadioViewHolder> {

    public List<SurveyOption> items;
    /**
     * -1 means no selection, and any other value must be a valid index into items.
     */
    public int selectedPosition = -1;
    public String selectedValue;


    @Override
    public void onBindViewHolder(RadioViewHolder holder, int position) {
        final SurveyOption item = items.get(position);

        holder.nameText.setText(item.name);




        // Derived from selectedPosition on every bind, so a recycled row never keeps the checked
        // state of the option it showed before.
        holder.radioButton.setChecked(selectedPosition==position);

    }

    @Override
    public RadioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_radio_button, parent, false);
        return new RadioViewHolder(itemView);
    }


    public RadioAdapter(List<SurveyOption> items, Context context) {
        this.items = items;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Example: sdId 5, surveyId 12, answerId 3 gives "5~@~12~@~3", which is also cached in
     * selectedValue.
     */
    public String getSelectedValue(){

        if(selectedPosition !=-1) {
            final SurveyOption item = items.get(selectedPosition);

            selectedValue =  item.sdId+ "~@~"+item.surveyId+"~@~"+item.answerId;
        }else {
            // Zero in all three parts marks "no answer" in the same format, so callers can split
            // the result the same way either way.
            selectedValue = "0~@~0~@~0";
        }


        return selectedValue;
    }


    /**
     * notifyDataSetChanged rebinds every row, which clears the old check mark. An out-of-range pos
     * throws from items.get after selectedPosition has already been updated.
     */
    public String selectPosition(int pos){
        selectedPosition = pos;
        notifyDataSetChanged();
        final SurveyOption item = items.get(pos);

        return item.sdId+ "~@~"+item.surveyId+"~@~"+item.answerId;
    }

    public class RadioViewHolder extends RecyclerView.ViewHolder {
        public RadioButton radioButton;
        public TextView nameText;

        public RadioViewHolder(View itemView) {
            super(itemView);

            radioButton = itemView.findViewById(R.id.radio_select);
            nameText = itemView.findViewById(R.id.text_name);

        }
    }
}
