/*
 * Renders a scale of NumberItem labels, each centred in a container with margins and given a
 * background shape chosen by style (1 rectangle, 2 round). The first entry gets a red "Low"
 * caption and the last a green "High" caption. The entry at selectedIndex swaps to the yellow
 * variant of the same shape. margin, style and selectedIndex are set in the constructor and read
 * again on every bind.
 */
package feedback.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinedor.feedback.R;

import java.util.List;

import survey.NumberItem;

public class RatingAdapter extends RecyclerView.Adapter<RatingAdapter.RoundNumberViewHolder> {

    public List<NumberItem> items;
    public int margin;
    public int style;
    /**
     * Position of the highlighted entry, and a value outside 0..size-1 such as -1 highlights
     * nothing.
     */
    public int selectedIndex;

    @Override
    public void onBindViewHolder(RoundNumberViewHolder holder, int position) {
        final NumberItem item = items.get(position);


        holder.numberText.setText(item.number);

        // Fresh params on every bind, so a recycled container never keeps the margins of another
        // position.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The first entry gets only a right margin, the last only a left one, and the middle ones
        // both. With margin 8 the gap between neighbours is 16 and the outer edges stay flush.
        // With a single item the position-0 branch wins, so it gets only a right margin.
        if(position==0){
            params.setMargins(0,0,margin,0);

        }else if(position == items.size()-1){
            params.setMargins(margin,0,0,0);

        }else {
            params.setMargins(margin,0,margin,0);

        }
        holder.container.setLayoutParams(params);
        holder.container.setGravity(Gravity.CENTER);

        // Any other style leaves the background from the layout, and the highlight below is then
        // skipped too.
        if(style==1){
            holder.numberText.setBackgroundResource(R.drawable.rectangle);
        }else if(style ==2){
            holder.numberText.setBackgroundResource(R.drawable.round);

        }



        // Hidden first so a recycled middle row does not keep a caption it showed as the first or
        // last row.
        holder.lowText.setVisibility(View.INVISIBLE);

        // For a one-item list, position 0 is checked first, so only "Low" shows.
        if(position == 0) {
            holder.lowText.setText("Low");
            holder.lowText.setTextColor(Color.parseColor("#FF0000"));
            holder.lowText.setVisibility(View.VISIBLE);
        }else if((items.size()-1)==position) {
            holder.lowText.setText("High");
            holder.lowText.setTextColor(Color.parseColor("#008000"));
            holder.lowText.setVisibility(View.VISIBLE);
        }

        // Replaces the plain shape set above. Rows that are not selected got the plain shape
        // already, which clears a highlight left on a recycled view.
        if(selectedIndex == position){
            if(style==1){
                holder.numberText.setBackgroundResource(R.drawable.rectangle_yellow);
            }else if(style ==2){
                holder.numberText.setBackgroundResource(R.drawable.round_yellow);

            }
        }



    }

    @Override
    public RoundNumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_round_number, parent, false);
        return new RoundNumberViewHolder(itemView);
    }


    public RatingAdapter(Context contet,List<NumberItem> items,int margin,int style,int index) {
        this.items = items;
        this.margin = margin;
        this.style = style;
        this.selectedIndex = index;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class RoundNumberViewHolder extends RecyclerView.ViewHolder {

        public TextView numberText,lowText;
        public LinearLayout container;


        public RoundNumberViewHolder(View itemView) {
            super(itemView);

            numberText = itemView.findViewById(R.id.number_text);
            container=itemView.findViewById(R.id.linearLayout);
            lowText = itemView.findViewById(R.id.textv_low);



        }
    }
}
