/*
 * Supplies a fixed twelve-key keypad to a RecyclerView and turns taps into listener calls. Binding
 * and click handling share one position mapping: positions 0–8 are digits 1–9, 9 is backspace, 10
 * is digit 0, and 11 is clear. Each holder attaches its click handler once, at creation, and reads
 * its current adapter position on every tap.
 */
package com.garraro.adi.views.keyboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garraro.adi.R;

public class KeyboardAdapter extends RecyclerView.Adapter<KeyboardAdapter.KeyViewHolder> {

    private KeyListener listener;

    public KeyboardAdapter(KeyListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return 12;
    }

    @Override
    public void onBindViewHolder(KeyViewHolder holder, int position) {
        // Positions 9 and 11 show an icon. The rest show a digit: position 4 shows 5, and position
        // 10 shows 0.
        if (position == 9 || position == 11) {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setImageResource(position == 9 ?
                    R.drawable.ic_action_backspace :
                    R.drawable.ic_action_clear);
        } else {
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setText(String.valueOf(position == 10 ? 0 : position + 1));
        }
    }

    @Override
    public KeyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_keyboard_key, parent, false);
        return new KeyViewHolder(view);
    }

    public class KeyViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        ImageView imageView;

        public KeyViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.text_view);
            imageView = view.findViewById(R.id.image_view);
            view.setOnClickListener(this::handleClick);
        }

        private void handleClick(View view) {
            // -1 is RecyclerView.NO_POSITION, returned while the holder is not bound to a
            // position; such taps are ignored.
            if (getAdapterPosition() == -1) return;
            int index = getAdapterPosition();
            if (index == 9) {
                listener.onBackspace();
            } else if (index == 11) {
                listener.onClear();
            } else {
                listener.onDigit(String.valueOf(index == 10 ? 0 : index + 1));
            }
        }
    }

    /**
     * Receives one call per tap. onDigit gets the digit as a one-character string.
     */
    public interface KeyListener {
        void onDigit(String  digit);
        void onBackspace();
        void onClear();
    }
}
