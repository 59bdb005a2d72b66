/*
 * Lists messages in a RecyclerView and shows one in a dialog when tapped. Messages arrive as
 * GetMessagesEvent after command 12 with the argument "read" is sent, first when the service is
 * ready and again on every push. Selecting an unread message sends command 13 with its id, and the
 * adapter marks it read locally either way.
 */
package com.garraro.adi.ui.activities.mainmenu;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.adapters.MessagesListAdapter;
import com.garraro.adi.dialogs.AdiSingleActionDialog;
import com.garraro.adi.enums.SingleActionDialogDetails;
import com.garraro.adi.network.objects.MessageObj;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.ExtendedRecycleView;
import com.garraro.adi.MyApp;

import decoration.BottomVisibilityDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import app.events.ItemSelectedEvent;
import events.GetMessagesEvent;
import events.PushReceivedEvent;

import ui.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;

public class MessagesActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    @BindView(R.id.rv_select_messages_list)
    ExtendedRecycleView rvSelectMessagesList;

    /**
     * Replaced wholesale by each GetMessagesEvent; starts empty until the first event.
     */
    private List<MessageObj> messages = new ArrayList<>();
    private MessagesListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_messages);
        ButterKnife.bind(this);

        setupToolbarWithText(getString(R.string.settings_messages, ""), toolbar);

        toolbar.setLeftIcon(R.drawable.ic_adi_general_arrow_red_left);

        adapter = new MessagesListAdapter(MyApp.getAppContext(), this);
        rvSelectMessagesList
                .useLinearLayout()
                .withAdapter(adapter)
                .withItemDecoration(new BottomVisibilityDividerDecoration(MyApp.getAppContext(), R.drawable.divider_main, true, true));
    }

    @Override
    public void onServiceReady() {
        sendCommandWithArgs(12, "read");
    }

    @Subscribe
    public void onMessagesRecieved(GetMessagesEvent event) {
        messages = event.getMessages();
        adapter.setMessages(messages);
    }

    @Subscribe
    public void onNotificationReceived(PushReceivedEvent notificationReceivedEvent) {
        // Repeats onServiceReady's command on each push.
        sendCommandWithArgs(12, "read");
    }

    @Subscribe
    public void onItemSelected(ItemSelectedEvent itemSelectedEvent) {
        // Only MessageObj items are handled and consumed; other items return untouched.
        if(!(itemSelectedEvent.getItem() instanceof MessageObj)) return;
        itemSelectedEvent.consume();

        MessageObj msg = (MessageObj) itemSelectedEvent.getItem();

        AdiSingleActionDialog.newInstanceWithMessage(SingleActionDialogDetails.MESSAGE, msg.subject, msg.sysMessage, msg.getDate(), msg.getTime()).show(getSupportFragmentManager(), "AdiSingleActionDialog");
        // Command 13 goes out only for unread messages, while markAsRead below runs for every tap
        // so the adapter's state changes without waiting for any response.
        if(!msg.isRead)
            sendCommandWithArgs(13, msg.messageId);
        adapter.markAsRead(msg.messageId);
    }
}
