/*
 * Feeds a grid with one image-and-text cell per Player. The label comes from getAvatar, and the
 * picture comes either from a URL in getDisplayName or from the resource id in getScore.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import app.R;
import app.game.model.Player;

/**
 * 宫格图文列表适配器
 *
 * 展示图片与文字，支持本地图片和网络图片两种加载方式
 */
public class ImageTextGridAdapter extends BaseAdapter {
    // region Fields and constructor

    public Context context;
    public List<Player> items;
    public LayoutInflater inflater;

    public ImageTextGridAdapter(Context context, List<Player> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }
    // endregion

    // region BaseAdapter overrides

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells; getItem and getView index into
        // the list directly.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 构建 Item 视图，根据是否有网络地址动态加载图片
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call rather than reusing convertView, so each cell is
        // built from scratch.
        View inflate = inflater.inflate(R.layout.item_image_text, null);
        ImageView imageView = inflate.findViewById(R.id.iv_cover);
        TextView textView = inflate.findViewById(R.id.tv_content);
        textView.setText(items.get(position).getAvatar());
        String imageUrl = items.get(position).getDisplayName();
        // An empty or null URL falls back to the local resource id from getScore. Otherwise Glide
        // loads the URL, showing the placeholder colour while loading and on error.
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setImageResource(items.get(position).getScore());
        } else {
            Glide.with(context).load(imageUrl).apply(new RequestOptions().error(R.color.placeholder).placeholder(R.color.placeholder)).into(imageView);
        }
        return inflate;
    }
    // endregion
}
