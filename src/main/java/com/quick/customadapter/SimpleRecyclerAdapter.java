/*
 * Drives a RecyclerView in one of two modes chosen by the constructor: a home list whose rows show
 * titles from string resources, or a function list whose rows show a name and an icon, with an
 * on/off switch on the first row only. In function mode, flipping that switch or calling SetTurn
 * flips the first function's check flag and saves it through SaveShare. The switch also stops the
 * bubble service and, when turning on, starts it again. Row taps go to the listener set by
 * SetOnItemClickListener, which must be set before rows can be tapped.
 */
package com.quick.customadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.quick.bubble.BubblesService;
import com.quick.easytouch.R;
import com.quick.model.Function;
import com.quick.ultils.SaveShare;

import java.util.ArrayList;
import java.util.List;

public class SimpleRecyclerAdapter extends RecyclerView.Adapter<SimpleRecyclerAdapter.FunctionViewHolder> {
    public OnItemClickListener clickListener;
    /**
     * Static, so every adapter instance, and any other class that reads it, sees the same title
     * list.
     */
    public static List<String> homeActivitiesList = new ArrayList<String>();
    public static List<String> homeActivitiesSubList = new ArrayList<String>();
    List<Function> functions;
    /**
     * True only after the one-argument constructor; it picks which source getItemCount and
     * onBindViewHolder read from.
     */
    Boolean isHomeList = false;
    public Context context;
    Intent intent;

    /**
     * Home-list mode takes its item count from the home activity arrays, not from functions.
     */
    public SimpleRecyclerAdapter(Context context) {
        isHomeList = true;
        this.context = context;
        setHomeActivitiesList(context);
    }

    public SimpleRecyclerAdapter(Context context, List<Function> functions) {
        isHomeList = false;
        this.context = context;
        this.functions = functions;
        // Built only in function mode, the one mode in which the switch listener uses it; the same
        // intent both stops and starts the bubble service.
        intent = new Intent(context, BubblesService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public void setHomeActivitiesList(Context context) {
        String[] listArray = context.getResources().getStringArray(R.array.home_activities);
        String[] subTitleArray = context.getResources().getStringArray(R.array.home_activities_subtitle);
        // The subtitle array is read by the title array's index, so it needs at least as many
        // entries. The shared lists are refilled, not appended to, by each new adapter.
        homeActivitiesList.clear();
        homeActivitiesSubList.clear();
        for (int i = 0; i < listArray.length; i++) {
            homeActivitiesList.add(listArray[i]);
            homeActivitiesSubList.add(subTitleArray[i]);
        }
    }

    @Override
    public FunctionViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.item_lv, viewGroup, false);
        return new FunctionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FunctionViewHolder holder, int i) {
        // A home-list row shows its title alone.
        if (isHomeList) {
            holder.title.setText(homeActivitiesList.get(i));
            holder.cbDisable.setVisibility(View.GONE);
            return;
        }
        holder.title.setText(functions.get(i).getName());
        holder.imageView.setImageResource(functions.get(i).getIcon());
        // The row position is stored on the switch and read back later, so the listener acts on
        // the row the holder is bound to now. Only position 0 keeps the switch visible; for
        // example, row 2 gets tag 2, which is greater than 0, so its switch is hidden.
        holder.cbDisable.setTag(i);
        if ((int) holder.cbDisable.getTag() > 0) {
            holder.cbDisable.setVisibility(View.GONE);
        } else {
            holder.cbDisable.setVisibility(View.VISIBLE);
        }
        // A recycled holder's old listener is dropped first, so setting the bound row's state
        // does not fire it.
        holder.cbDisable.setOnCheckedChangeListener(null);
        // The switch is set from the model's flag, so a recycled holder never shows the previous
        // row's state.
        if (functions.get((int) holder.cbDisable.getTag()).isCheck()) {
            holder.cbDisable.setChecked(true);
        } else {
            holder.cbDisable.setChecked(false);
        }
        holder.cbDisable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The model flag, not isChecked, decides the direction. A checked model is turned
                // off, saved as false, and the service is stopped. An unchecked model is turned
                // on, saved as true, and the service is restarted by a stop followed by a start.
                if (functions.get((int) holder.cbDisable.getTag()).isCheck()) {
                    functions.get((int) holder.cbDisable.getTag()).setCheck(false);
                    holder.cbDisable.setChecked(false);
                    SaveShare.addStartTouch(context, false);
                    context.stopService(intent);
                } else {
                    functions.get((int) holder.cbDisable.getTag()).setCheck(true);
                    SaveShare.addStartTouch(context, true);
                    holder.cbDisable.setChecked(true);
                    context.stopService(intent);
                    context.startService(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the active source is null, for example in function mode when a null list
        // was passed in.
        if (isHomeList) {
            return homeActivitiesList != null ? homeActivitiesList.size() : 0;
        } else {
            return functions != null ? functions.size() : 0;
        }

    }

    /**
     * Caches the row's views and sends a tap on the whole row to the adapter's click listener.
     */
    class FunctionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        ImageView imageView;
        SwitchButton cbDisable;
        CardView cardItemLayout;

        public FunctionViewHolder(View itemView) {
            super(itemView);
            cardItemLayout = (CardView) itemView.findViewById(R.id.cardlist_item);

            title = (TextView) itemView.findViewById(R.id.tvItem);
            imageView = (ImageView) itemView.findViewById(R.id.imgItem);
            cbDisable = (SwitchButton) itemView.findViewById(R.id.cbDisable);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getPosition gives the holder's current adapter position, which the listener receives
            // together with the tapped view.
            clickListener.onItemClick(v, getPosition());
        }
    }

    public void SetOnItemClickListener(final OnItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;

    }

    public interface OnItemClickListener {
        public void onItemClick(View v, int position);
    }

    /**
     * Flips and saves the first function's flag the same way the switch does, but leaves the
     * service running or stopped. notifyDataSetChanged rebinds the rows so the switch shows the
     * new state. It needs function mode and a non-empty list.
     */
    public void SetTurn() {
        if (functions.get(0).isCheck()) {
            functions.get(0).setCheck(false);
            SaveShare.addStartTouch(context, false);
        } else {
            functions.get(0).setCheck(true);
            SaveShare.addStartTouch(context, true);
        }
        notifyDataSetChanged();
    }
}
