/*
 * Holds a fixed number of contact slots for a reorderable list, with null marking an empty slot.
 * The constructor fills the slots, replaceContact sets one, moveItem reorders them during a drag,
 * and flushMoves rebinds every row once the drag ends. getContacts returns the filled slots in
 * their current order. Holders read count to hide the last divider and to give a lone slot a
 * rounded background.
 */
package app.list;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.widget.editwidget.edit.ViewItemContact;

import contact.ContactItem;

import java.util.ArrayList;
import java.util.Collections;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactHolder> {
    /**
     * Number of slots; getItemCount returns it however many contacts were passed in.
     */
    public final int count;
    public final ArrayList<ContactItem> contacts;
    public final ContactClickListener listener;
    public boolean changed;

    public ContactAdapter(ArrayList<ContactItem> contacts, int count, ContactClickListener listener) {
        this.count = count;
        this.contacts = new ArrayList<>();
        // Copies at most count contacts and pads the rest with null: count 4 with two contacts
        // gives [a, b, null, null], and contacts beyond count are dropped.
        for (int i = 0; i < count; i++) {
            if (i < contacts.size()) {
                this.contacts.add(contacts.get(i));
            } else {
                this.contacts.add(null);
            }
        }
        this.listener = listener;
    }

    public void replaceContact(int position, ContactItem item) {
        // Removing then inserting keeps the size at count; position must lie between 0 and count -
        // 1.
        contacts.remove(position);
        contacts.add(position, item);
        notifyItemChanged(position);
    }

    public ArrayList<ContactItem> getContacts() {
        ArrayList<ContactItem> res = new ArrayList<>();
        // Null slots are skipped, so the result can be shorter than count and its indices need not
        // match adapter positions.
        for (ContactItem contact : contacts) {
            if (contact != null) {
                res.add(contact);
            }
        }
        return res;
    }

    @NonNull
    @Override
    public ContactAdapter.ContactHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_contact, parent, false);
        return new ContactHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactAdapter.ContactHolder holder, int position) {
        holder.contactView.setItemContact(contacts.get(position));
        // Only the final slot, position count - 1, hides its divider.
        if (position >= count - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public void moveItem(int from, int to) {
        changed = true;
        if (from < to) {
            // Adjacent swaps carry the item step by step so the others shift one place, as
            // notifyItemMoved expects: moving 0 to 2 turns [a, b, c] into [b, a, c], then [b, c,
            // a].
            for (int i = from; i < to; i++) {
                Collections.swap(contacts, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(contacts, i, i - 1);
            }
        }
        // notifyItemMoved does not rebind rows, so dividers can sit on the wrong row until
        // flushMoves runs; changed records that a rebind is due.
        notifyItemMoved(from, to);
    }

    public void flushMoves() {
        if (changed) {
            changed = false;
            // Rebinds every row so the last-divider rule in onBindViewHolder applies to the new
            // order.
            notifyItemRangeChanged(0, contacts.size());
        }
    }

    public class ContactHolder extends RecyclerView.ViewHolder {
        public ViewItemContact contactView;
        public View divider;

        public ContactHolder(View itemView) {
            super(itemView);
            int windowsWidth = itemView.getResources().getDisplayMetrics().widthPixels;
            divider = itemView.findViewById(R.id.v_divider);
            contactView = itemView.findViewById(R.id.v_contact);
            // Row height is 12.3% of screen width.
            contactView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((12.3f * windowsWidth) / 100)));
            // A single slot gets its own rounded background, with a corner radius of 12.4% of
            // width, and its menu is hidden.
            if (count == 1) {
                contactView.setBackground(LauncherUtils.createRoundedDrawable(Color.parseColor("#2c2c2e"), windowsWidth * 12.4f / 100));
                contactView.hideMenu();
            }
            contactView.setOnClickListener(v -> onItemClick(v));
        }

        private void onItemClick(View v) {
            // Sends the row index rather than the contact, so the index reflects any reordering
            // made so far.
            listener.onClick(getLayoutPosition());
        }

    }

    public interface ContactClickListener {
        void onClick(int position);
    }
}
