/*
 * Shows one row per photo url, each with an image loaded through Glide and a comment EditText.
 * Text typed into row n is stored in editorValue under the string key "n" and is put back whenever
 * that row is rebuilt. getEditorValue returns that same live map, so callers read what was typed.
 */
package com.calderio.doufushop.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calderio.doufushop.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * ListView 版的评价列表(EvaluationAdapter 是 RecyclerView 版): 每张商品图一行, 各带一个输入框,
 * 输入的内容按行号("0", "1", ...)存在 editorValue 里
 */
public class EvaluationListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> photoList;
    /**
     * Keys are positions turned into strings, such as "0" or "1", not photo urls, so entries
     * follow row order; rows never edited have no key.
     */
    private Map<String, String> editorValue = new HashMap<>();

    public EvaluationListAdapter(Context context, ArrayList<String> photoList) {
        this.context = context;
        this.photoList = photoList;
    }

    /**
     * The returned map is the adapter's own instance, so it keeps changing as the user types.
     */
    public Map<String, String> getEditorValue() {
        return editorValue;
    }

    @Override
    public int getCount() {
        return photoList.size();
    }

    @Override
    public Object getItem(int position) {
        return photoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 每行一个输入框, 不复用, 以免输入框的监听串行
        View v = LayoutInflater.from(context).inflate(R.layout.item_evaluation, parent, false);
        ImageView image = (ImageView) v.findViewById(R.id.img_evaluation);
        EditText edit = (EditText) v.findViewById(R.id.edit_evaluation);
        Glide.with(context).load(photoList.get(position)).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.empty_shop).centerCrop().into(image);
        // The saved text is restored before the watcher is attached, so restoring does not trigger
        // a write back. A row with no entry gets setText(null), which shows an empty box.
        edit.setText(editorValue.get(position + ""));
        // convertView is never reused, so each view gets exactly one watcher, tied to its own
        // position.
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole current text replaces the entry on every edit, so erasing a comment
                // stores "" rather than removing the key.
                editorValue.put(position + "", s.toString());
            }
        });
        return v;
    }
}
