/*
 * Loads the attachments of one post from the Graph API and shows each photo as a page of a pager
 * with a counter. onCreate stores the access token and builds the attachments URL from the extras.
 * It then fetches and parses the JSON inside a callable composed with IoMainTransformer and hands
 * the result to showPhotos. showPhotos flattens albums into single photos through addPhoto,
 * refreshes the adapter once and sets the counter. The token holder is shared by the request and
 * by the picture addresses addPhoto resolves, so the token must be set before either runs.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torlanix.data.model.fanpage.FBChildAttachment;

import org.apache.http.message.BasicNameValuePair;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Shows the photos of a fan page post in a pager with a page counter: the extra "id" names the
 * post, the extra "token" gives access to its attachments on the Graph API.
 */
public class PhotoViewActivity extends AppCompatActivity {
    TextView pageIndicator;
    final ChildAttachmentAdapter pagerAdapter = new ChildAttachmentAdapter();
    private final FacebookAuth.TokenHolder tokenHolder = new FacebookAuth.TokenHolder();

    /**
     * "2 / 5" for the second of five photos.
     */
    static String formatPageIndicator(Context context, int position, int count) {
        // Adds one to the zero-based pager position and passes the count unchanged.
        return context.getString(R.string.photo_page_indicator, position + 1, count);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        pageIndicator = (TextView) findViewById(R.id.photo_page_indicator);
        ViewPager pager = (ViewPager) findViewById(R.id.photo_pager);
        pager.setAdapter(pagerAdapter);
        // PageCounterListener is given this activity; the first counter text is written only by
        // showPhotos, after the data arrives.
        pager.addOnPageChangeListener(new PageCounterListener(this));
        // Set before the request is built, because both the access_token parameter and every
        // photo's picture are resolved through this holder.
        tokenHolder.setToken(getIntent().getStringExtra("token"));
        // Final so the anonymous callable below can read it.
        final String url = ShopManager.getFacebookGraphUrl() + getIntent().getStringExtra("id") + "/attachments";
        Observable.fromCallable(new Callable<JsonObject>() {
            @Override
            public JsonObject call() throws ConnectionException {
                NetworkConnection connection = new NetworkConnection(PhotoViewActivity.this, url);
                connection.setParameters(NetworkOperation.toNameValuePairs(new BasicNameValuePair("access_token", tokenHolder.getToken())));
                // A failing connection throws ConnectionException out of call, so the observable
                // ends in an error instead of emitting; a good body is parsed as one JSON object.
                return ShopManager.gson.fromJson(connection.execute().body, JsonObject.class);
            }
        }).compose(new IoMainTransformer()).subscribe(new BaseSubscriber() {
            @Override
            public void onNext(Object attachments) {
                showPhotos((JsonObject) attachments);
            }
        });
    }

    /**
     * One page per photo of the post's attachment: those of its album, or its single photo.
     */
    private void showPhotos(JsonObject attachments) {
        for (JsonElement element : attachments.getAsJsonArray("data")) {
            JsonObject attachment = element.getAsJsonObject();
            // An album carries its photos under subattachments.data; without that member the
            // attachment is itself the single photo.
            if (attachment.has("subattachments")) {
                for (JsonElement photo : attachment.getAsJsonObject("subattachments").getAsJsonArray("data")) {
                    addPhoto(photo.getAsJsonObject());
                }
            } else {
                addPhoto(attachment);
            }
        }
        // The adapter is told once, after every page is added, not once per photo.
        pagerAdapter.notifyDataSetChanged();
        // The counter starts at the first page with the total, e.g. "1 / 3" for an album of three
        // photos.
        pageIndicator.setText(formatPageIndicator(this, 0, pagerAdapter.getCount()));
    }

    private void addPhoto(JsonObject attachment) {
        FBChildAttachment photo = new FBChildAttachment();
        // Only the id inside target is read, so each attachment or subattachment must carry a
        // target object; the picture is whatever tokenHolder.resolve makes of that id.
        photo.picture = tokenHolder.resolve(attachment.getAsJsonObject("target").get("id").getAsString());
        pagerAdapter.items.add(photo);
    }
}
