/*
 * Lists the address bar's suggestions (addresses visited before). Tapping a row hands its address
 * to onItemClicked; its arrow hands it to onMoveUpClicked, which puts it into the address bar.
 */
package com.taldatia.alldownloader.downloadmanger.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldatia.alldownloader.downloadmanger.searchview.SearchSugg;

import java.util.List;

import org.mabrowsers.smbrowserma.R;

public class SuggestionListAdapter extends RecyclerView.Adapter<SuggestionListAdapter.SuggestionViewHolder> {

    private final Context mContext;
    /**
     * Stored as given, so changes the owner makes to this list appear once it calls a notify
     * method; getItemCount reads its size directly.
     */
    private final List<SearchSugg> mSuggestions;
    private final RecyclerCallBack mCallBack;

    public SuggestionListAdapter(Context context, List<SearchSugg> suggestions, RecyclerCallBack callBack) {
        this.mContext = context;
        this.mSuggestions = suggestions;
        this.mCallBack = callBack;
    }

    @Override
    public SuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself, while the
        // parent still supplies the layout parameters.
        return new SuggestionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_suggestion_list, parent, false));
    }

    @Override
    public void onBindViewHolder(SuggestionViewHolder holder, int position) {
        // The body text is both displayed and passed to the callbacks, so the address handed on is
        // exactly what the row shows.
        final String title = mSuggestions.get(position).getBody();
        holder.mTvTitle.setText(title);
        // Listeners are set again on every bind because recycled holders move between positions;
        // each lambda captures this bind's title, not one from an earlier position.
        holder.itemView.setOnClickListener(v -> mCallBack.onItemClicked(title));
        holder.mImgMoveUp.setOnClickListener(v -> mCallBack.onMoveUpClicked(title));
    }

    @Override
    public int getItemCount() {
        return mSuggestions.size();
    }

    static class SuggestionViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        ImageView mImgMoveUp;

        SuggestionViewHolder(View itemView) {
            super(itemView);
            // Looked up once per inflated row and reused on every rebind of the holder.
            mTvTitle = itemView.findViewById(R.id.tvSuggestionTitle);
            mImgMoveUp = itemView.findViewById(R.id.imgIcMoveUpSuggestion);
        }
    }

    /**
     * Implemented by the owner of the list; both methods receive the row's body text.
     */
    public interface RecyclerCallBack {
        void onMoveUpClicked(String title);

        void onItemClicked(String title);
    }
}
