/*
 * Feeds a RecyclerView with system messages: unread ones first, newest first within each group,
 * one row per message and no header. setMessages replaces the list and markAsRead flips one
 * message to read; both re-sort and redraw all rows. Binding styles each row by its read state,
 * and a tap passes an ItemSelectedEvent with the row's position and message to MainThreadLogger.
 */
package com.garraro.adi.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.logging.MainThreadLogger;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.network.objects.MessageObj;
import com.garraro.adi.views.TypeFaceTextView;

import app.config2.ParameterDisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.events.ItemSelectedEvent;

public class MessagesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final Activity activity;

    /**
     * Static, so every adapter instance shares this one list: setMessages or markAsRead on any
     * instance changes what all of them show.
     */
    private static List<MessageObj> messages = new ArrayList<>();



    public MessagesListAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * The position is used as the index directly because this adapter has no header row.
     */
    private MessageObj getMessage(int position) {
        return messages.get(position);
    }

    // Unread messages first, then newest first.
    private void sortMessages() {
        Collections.sort(messages, new Comparator<MessageObj>() {
            @Override
            public int compare(MessageObj f1, MessageObj f2) {
                // Boolean.compare orders false before true. With f1 unread and f2 read this gives
                // compare(true, false) = 1, and the negation below returns -1, which puts f1
                // first.
                int unreadRes = Boolean.compare(!f1.isRead, !f2.isRead);
                if (unreadRes == 0) {
                    if (f1.getDateObj().equals(f2.getDateObj())) {
                        return 0;
                    }
                    // Same date rule as the history list: the later date returns -1 and comes
                    // first.
                    return f1.getDateObj().after(f2.getDateObj()) ? -1 : 1;
                } else {
                    return -1 * Boolean.compare(!f1.isRead, !f2.isRead);
                }

            }

        });
    }


    public void setMessages(List<MessageObj> messages) {
        // The parameter shadows the static field, so this.messages here names the shared list.
        // Elements are copied by reference, so markAsRead later changes the caller's MessageObj
        // objects too.
        this.messages.clear();
        this.messages.addAll(messages);
        sortMessages();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageObj messageObj = messages.get(position);
        // The cast always holds because onCreateViewHolder only creates ItemHolder rows.
        ItemHolder actualHolder = (ItemHolder) holder;

        actualHolder.tvMessageTitle.setText(messageObj.subject);
        actualHolder.tvEventDate.setText(messageObj.getDate());
        actualHolder.tvEventTime.setText(messageObj.getTime());
        actualHolder.tvMessageBody.setText(ParameterDisplayUtils.fromHtml(messageObj.sysMessage));

        // Both branches restyle the background and all four text views because holders are
        // recycled. Unread rows get a white background and bold mid-gray text; read rows get a
        // transparent background, normal text and a lighter gray for date, time and body.
        if (!messageObj.isRead) {
            actualHolder.vRoot.setBackgroundColor(Color.WHITE);
            actualHolder.tvMessageTitle.setBoldWithColor(R.color.app_color_mid_gray);
            actualHolder.tvEventDate.setBoldWithColor(R.color.app_color_mid_gray);
            actualHolder.tvEventTime.setBoldWithColor(R.color.app_color_mid_gray);
            actualHolder.tvMessageBody.setBoldWithColor(R.color.app_color_mid_gray);
        } else {
            actualHolder.vRoot.setBackgroundColor(Color.TRANSPARENT);
            actualHolder.tvMessageTitle.setNormalWithColor(R.color.app_color_mid_gray);
            actualHolder.tvEventDate.setNormalWithColor(R.color.app_color_gray);
            actualHolder.tvEventTime.setNormalWithColor(R.color.app_color_gray);
            actualHolder.tvMessageBody.setNormalWithColor(R.color.app_color_gray);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_message, parent, false);
        return new ItemHolder(itemView);
    }


    /**
     * Only the first message with a matching id is changed. With no match nothing is marked, yet
     * the list is still re-sorted and redrawn. Re-sorting moves a newly read message below all
     * unread ones.
     */
    public void markAsRead(String messageId) {
        for(MessageObj m : messages) {
            if (m.messageId.equals(messageId)) {
                m.isRead = true;
                break;
            }
        }
        sortMessages();
        notifyDataSetChanged();
    }

    class ItemHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_message_title)
        TypeFaceTextView tvMessageTitle;

        @BindView(R.id.tv_event_date)
        TypeFaceTextView tvEventDate;

        @BindView(R.id.tv_event_time)
        TypeFaceTextView tvEventTime;

        @BindView(R.id.tv_message_body)
        TypeFaceTextView tvMessageBody;
        
        @BindView(R.id.v_event_main_container)
        LinearLayout vMainContainer;

        @BindView(R.id.v_root)
        RelativeLayout vRoot;


     /**
      * Rows where getAdapterPosition() is NO_POSITION are ignored. Here getAdapterPosition() is used directly as a list index.
      */
     View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION)
                    return;
                MainThreadLogger.getInstance().logError(new ItemSelectedEvent(getAdapterPosition(), getMessage(getAdapterPosition())));
            }
        };

        /**
         * The four views share clickListener, which field initialization sets before this body
         * runs.
         */
        ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            vRoot.setOnClickListener(clickListener);
            vMainContainer.setOnClickListener(clickListener);
            tvMessageTitle.setOnClickListener(clickListener);
            tvMessageBody.setOnClickListener(clickListener);
        }


    }


}
