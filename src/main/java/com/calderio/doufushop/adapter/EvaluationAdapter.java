/*
 * Lists one photo per row, each with a text field for the user's evaluation, and records what is
 * typed in editorValue, keyed by the row position as a string. Binding a row restores its text
 * from that map and swaps in a watcher tied to that position, so typed text follows the row rather
 * than the recycled view. Callers read the collected text through getEditorValue.
 */
package com.calderio.doufushop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calderio.doufushop.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EvaluationAdapter extends RecyclerView.Adapter<EvaluationAdapter.EvaluationHolder> {

    private Context context;
    private ArrayList<String> photoList = new ArrayList<String>();
    /**
     * Keys are positions written as strings; for example, row 2 stores under "2". The map is
     * public and can also be replaced through setEditorValue.
     */
    public Map<String,String> editorValue=new HashMap<>();

    public EvaluationAdapter(Context context, ArrayList<String> photoList) {
        this.context = context;
        this.photoList = photoList;
        editorValue.clear();
    }

    public Map<String,String> getEditorValue() {
        return editorValue;
    }

    public void setEditorValue(Map<String,String> editorValue) {
        this.editorValue = editorValue;
    }

    @Override
    public EvaluationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_evaluation, parent, false);
        EvaluationHolder viewHolder = new EvaluationHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(EvaluationHolder holder, final int  position) {
        // SOURCE disk caching keeps the originally loaded data; the empty_shop image shows until
        // the photo is ready.
        Glide.with(context).load(photoList.get(position)).diskCacheStrategy(DiskCacheStrategy.SOURCE) .placeholder(R.mipmap.empty_shop).crossFade().centerCrop().into(holder.mIvEvaluation);

        // The old watcher must be removed before setText; otherwise setting this row's text would
        // fire the previous row's watcher and store it under the previous position.
        if (holder.mWatcher != null) {
            holder.mEtEvaluation.removeTextChangedListener(holder.mWatcher);
        }
        // Restores only the text saved for this position; for example, row 3 reads key "3".
        holder.mEtEvaluation.setText(editorValue.get(position+""));
        holder.mWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Saves on every edit, so the map always holds the latest text for the position
                // captured at bind time.
                editorValue.put(position+"",s.toString());
            }
        };
        holder.mEtEvaluation.addTextChangedListener(holder.mWatcher);

    }

    @Override
    public int getItemCount() {
        return photoList.size();
    }

    class EvaluationHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_evaluation)
        ImageView mIvEvaluation;
        @BindView(R.id.edit_evaluation)
        EditText mEtEvaluation;
        /**
         * Kept so that the next bind of this recycled holder can detach it.
         */
        TextWatcher mWatcher;

        public EvaluationHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
