package events;

import com.garraro.adi.network.objects.MessageObj;
import com.garraro.adi.network.responses.GetMessagesResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Posted by GetMessagesOperation.toBusEvent (and by
 * MyAppService) with the fetched messages.
 */
public class GetMessagesEvent {
    private final GetMessagesResponse response;

    public GetMessagesEvent(GetMessagesResponse response) {
        this.response = response;
    }

    /**
     * The messages of the reply; empty when there was no reply or it carried no list.
     */
    public List<MessageObj> getMessages() {
        if (response == null || response.data == null) {
            return new ArrayList<>();
        }
        return response.data;
    }
}
