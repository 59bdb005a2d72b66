/*
 * Shows an editor for one IP-style value and reports the confirmed text. newInstance stores the
 * current value and a view id in the arguments, and onCreateView reads them back to fill the
 * IpAddressValidatorEditText and pick its title from the id. onClicked handles the confirm and
 * cancel buttons that the view binding wires up. A confirmed entry that passes isValid is sent as
 * an EditValueEvent carrying the same id, so the receiver knows which field it belongs to, and the
 * dialog then closes; a failed check keeps it open.
 */
package com.garraro.adi.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import app.logging.MainThreadLogger;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garraro.adi.R;
import com.garraro.adi.views.IpAddressValidatorEditText;

import events.EditValueEvent;

public class AdiEditIpAddressDialog extends DialogFragment {
    /**
     * Id of the field being edited; it is set in onCreateView and sent back in the EditValueEvent.
     */
    private int valueId;

    @BindView(R.id.vp_edit_ip)
    IpAddressValidatorEditText editIp;

    public static AdiEditIpAddressDialog newInstance(String value, int id) {
        AdiEditIpAddressDialog frag = new AdiEditIpAddressDialog();
        // Style 1 is DialogFragment.STYLE_NO_TITLE, and theme 0 keeps the default theme.
        frag.setStyle(1, 0);
        frag.setCancelable(true);

        Bundle args = new Bundle();
        args.putSerializable("CURRENT_VALUE", value);
        args.putSerializable("ID", id);


        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The dialog already exists by this callback, so its window can be told to keep the soft
        // keyboard hidden when it opens.
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        super.onActivityCreated(savedInstanceState);
    }

    @OnClick
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.ib_dialog_confirm:
                // Only a valid address is sent. An invalid one shows a hint under the field and
                // returns before dismiss, so the user can correct it.
                if (editIp.isValid())
                    MainThreadLogger.getInstance().logError(new EditValueEvent(editIp.getText(), valueId));
                else {
                    editIp.setBottomPlaceholder("Wrong Ip address validation");
                    return;
                }
                break;
            case R.id.ib_dialog_cancel:
                break;
            default:
                // Any other clicked id sends the current text without the isValid check and then
                // dismisses.
                MainThreadLogger.getInstance().logError(new EditValueEvent(editIp.getText(), valueId));
                break;
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_edit_ip, null);
        ButterKnife.bind(this, view);

        String value = (String) getArguments().getSerializable("CURRENT_VALUE");
        // The id arrives boxed as a Serializable and the cast unboxes it.
        valueId = (int) getArguments().getSerializable("ID");

        editIp.setValues(value);


        // Ids other than these three leave the title as the layout sets it.
        switch (valueId) {
            case R.id.v_ip:
                editIp.setTopTitle("Put ip address");
                break;
            case R.id.v_subnet:
                editIp.setTopTitle("Put subnet mask");
                break;
            case R.id.v_gateway:
                editIp.setTopTitle("Put default gateway");
                break;
        }
        return view;
    }
}
