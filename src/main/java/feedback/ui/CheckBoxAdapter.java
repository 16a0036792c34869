/*
 * Binds a list of SurveyOption entries to rows inflated from a checkbox layout, showing each
 * option's name and checking the box from its status string. The adapter reads the list it was
 * given directly, so changes to that list appear only after the adapter is notified, and the
 * Context argument is not stored.
 */
package feedback.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinedor.feedback.R;

import java.util.List;

import survey.SurveyOption;

public class CheckBoxAdapter extends RecyclerView.Adapter<CheckBoxAdapter.CheckBoxViewHolder> {

    public List<SurveyOption> items;


    @Override
    public void onBindViewHolder(CheckBoxViewHolder holder, int position) {
        // position comes straight from RecyclerView, so items must not shrink without a notify
        // call or get() throws.
        final SurveyOption item = items.get(position);

        holder.nameText.setText(item.name);

        // Checks the box only for status "c", case ignored, and unchecks a reused row for any
        // other. status must be non-null.
        if(item.status.equalsIgnoreCase("c")){
            holder.checkBox.setChecked(true);

        } else {
            holder.checkBox.setChecked(false);
        }

    }

    @Override
    public CheckBoxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, and parent is still
        // passed so the layout params from the XML apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_checkbox, parent, false);
        return new CheckBoxViewHolder(itemView);
    }


    public CheckBoxAdapter(List<SurveyOption> items, Context context) {
        this.items = items;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class CheckBoxViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView nameText;

        public CheckBoxViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once per holder, so each bind only sets text and the checked
            // state.
            checkBox = itemView.findViewById(R.id.check_select);
            nameText = itemView.findViewById(R.id.check_name);



        }
    }
}
