/*
 * Feeds a ViewPager one ImageView per Page. instantiateItem inflates the view, loads the picture
 * through Glide at size 720 and adds it to the container; destroyItem removes it again. The view
 * itself is the key object, so isViewFromObject matches pages by identity.
 */
package app.content.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import app.helper.MathUtils;
import app.proto.SettingsProto.Page;
import app.ui.ContentDetailFragment;
import i.a.util.ImageUrls;

import java.util.List;

import net.jalvovan.R;

/**
 * Carousel pages: one picture per content (its poster, else its image). The list is kept as
 * given, so callers change it in place and notify. A click opens the content's detail screen.
 */
public class PromoVideoPagerAdapter extends PagerAdapter {
    public FragmentActivity activity;
    /**
     * Kept as passed in, and getCount reads its size on every call, so it must not be null.
     */
    public List<Page> items;

    public PromoVideoPagerAdapter(FragmentActivity activity, List<Page> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final Page item = items.get(position);
        // The cast requires the layout's root element to be an ImageView.
        ImageView image = (ImageView) LayoutInflater.from(activity).inflate(R.layout.promo_video_pager_item, container, false);
        // An empty posterUrl falls back to imagePath. For example, a poster of "" with an image of
        // "a.jpg" loads "a.jpg".
        String picture = item.getHeader().getPosterUrl().equals("") ? item.getHeader().getImagePath() : item.getHeader().getPosterUrl();
        Glide.with(activity).load(ImageUrls.toSizedImageUrl(picture, 720)).centerCrop().into(image);
        // The listener captures this page's item at creation, so a click opens the Page the view
        // was built from.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This factory takes the whole Page, whereas GenreItemClickListener uses
                // newInstanceFromItem with a Section2.
                ContentDetailFragment fragment = ContentDetailFragment.newInstanceFromContent(item.getHeader().getId(), item, false);
                MathUtils.replaceFragment(activity.getSupportFragmentManager(), R.id.fragment_main_content_container, fragment, "content_detail");
            }
        });
        // PagerAdapter needs instantiateItem to add the view itself. Returning the view makes it
        // the key that destroyItem and isViewFromObject receive.
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Rebuilds every page on notifyDataSetChanged, so a refreshed list shows.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key object is the page view, so a plain identity check is enough.
        return view == object;
    }
}
