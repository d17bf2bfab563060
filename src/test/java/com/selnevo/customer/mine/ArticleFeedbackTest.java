/*
 * Checks two account pages against the test SERVER: the article viewer for each article id the app
 * links to, and the feedback form, whose photos are uploaded before the text is sent. The article
 * test starts WebArticleActivity with an id extra and reads the HTML handed to the WebView from
 * its shadow. The feedback test logs in through MineTest.login and feeds picked photos through the
 * activity-result path. It makes one submit fail by pointing the batch-upload URL at an
 * unreachable address. It then submits again and matches the server's upload records to the image
 * names sent with the feedback.
 */
package com.selnevo.customer.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.selnevo.customer.R;
import com.selnevo.customer.constant.ApiKt;
import com.selnevo.customer.constant.Base64Utils;
import com.selnevo.customer.constant.IntentKeyKt;
import com.selnevo.customer.mvp.view.mine.FeedBackActivity;
import com.selnevo.customer.view.activity.WebArticleActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Articles, feedback. */
public class ArticleFeedbackTest extends MineTest {

    /** Every article the app links to: its title, and its HTML in the WebView with JavaScript off. */
    @Test
    public void articleShowsTitleAndHtmlFromServer() throws Exception {
        // Each row holds an article id, the title expected in the header, and a phrase the
        // article's HTML must contain.
        String[][] articles = {{"1", "用户协议", "下单即表示您同意"}, {"3", "消费者服务标准", "按平台规则赔付"},
                {"5", "关于我们", "即时跑腿服务"}, {"6", "优惠券使用说明", "每单限用一张优惠券"}, {"7", "充值说明", "不可提现"}};
        for (String[] a : articles) {
            Intent intent = new Intent(app(), WebArticleActivity.class)
                    .putExtra(IntentKeyKt.getKEY_ARTICLE_ID(), Integer.parseInt(a[0]));
            Activity screen = start(WebArticleActivity.class, intent);
            await(() -> text(screen, R.id.tv_article_title).equals(a[1]));
            WebView web = screen.findViewById(R.id.web_article);
            // The shadow keeps the arguments of the last loadData call, so both the HTML and its
            // mime type can be checked.
            ShadowWebView.LoadData html = shadowOf(web).getLastLoadData();
            assertTrue(html.data, html.data.contains(a[2]));
            assertEquals("text/html; charset=UTF-8", html.mimeType);
            assertFalse(web.getSettings().getJavaScriptEnabled());
            // The back icon finishes the screen, and the next pass starts a fresh one.
            screen.findViewById(R.id.img_article_back).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    /**
     * The photos go to the batch upload first. The feedback then carries their returned file
     * names, joined by commas.
     */
    @Test
    public void feedbackUploadsPhotosFirstThenSendsText() throws Exception {
        long uid = login("13700180035");
        FeedBackActivity screen = start(FeedBackActivity.class, new Intent(app(), FeedBackActivity.class));
        assertHas(texts(screen), app().getString(R.string.feedback), app().getString(R.string.submit));

        // An empty submit only shows a toast and records no feedback for this user.
        screen.findViewById(R.id.toolbar_cancel).performClick();
        assertEquals("请输入建议或者想法", lastToast());
        assertTrue(SERVER.feedback().stream().noneMatch(f -> f.get("userId").getAsLong() == uid));

        // The add tile opens the picker; its stand-in hands back two compressed photos.
        RecyclerView grid = screen.findViewById(R.id.rv_feedback_img_list);
        // Child 0 of the image grid is the add tile.
        grid.getChildAt(0).performClick();
        byte[][] photos = {{1, 2, 3, 4}, {5, 6, 7}};
        List<LocalMedia> picked = Arrays.asList(photo(photos[0]), photo(photos[1]));
        // The picker's result is delivered straight to onActivityResult, built by
        // PictureSelector.putIntentResult from the two picked photos.
        shadowOf(screen).callOnActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        // Three items means the two photos plus the add tile.
        await(() -> grid.getAdapter().getItemCount() == 3);

        ((EditText) screen.findViewById(R.id.et_feedback)).setText("下单页面希望能显示预计送达时间");
        ((EditText) screen.findViewById(R.id.et_feedback_phone)).setText("QQ 12345");
        // The real URL is kept so the finally block can always restore it for the rest of this
        // test and for other tests.
        String upload = ApiKt.getUPLOAD_FILE_BATCH();
        try { // a failed upload hides the progress dialog again
            ApiKt.setUPLOAD_FILE_BATCH(unreachable("/file/batch/upload"));
            screen.findViewById(R.id.toolbar_cancel).performClick();
            // The failed upload shows the network error and hides the progress dialog. The screen
            // stays open, so the same form can be sent again.
            await(() -> app().getString(R.string.error_network).equals(lastToast()));
            await(() -> !screen.mProgressDialog.isAdded());
        } finally {
            ApiKt.setUPLOAD_FILE_BATCH(upload);
        }
        // Uploads recorded before this submit are skipped, so the sublist below holds only this
        // submit's two uploads.
        int uploadsBefore = SERVER.uploads().size();
        screen.findViewById(R.id.toolbar_cancel).performClick();
        await(screen::isFinishing);
        await(() -> !screen.mProgressDialog.isAdded());
        assertEquals(app().getString(R.string.success_feedback_save), lastToast());

        JsonObject sent = SERVER.feedback().get(SERVER.feedback().size() - 1);
        assertEquals(uid, sent.get("userId").getAsLong());
        assertEquals("下单页面希望能显示预计送达时间", sent.get("content").getAsString());
        assertEquals("QQ 12345", sent.get("qqMobile").getAsString());
        // The image names keep the order of the uploads. Name i matches upload i, whose stored
        // bytes must be photo i.
        String[] images = sent.get("images").getAsString().split(",");
        assertEquals(2, images.length);
        List<JsonObject> uploads = SERVER.uploads().subList(uploadsBefore, SERVER.uploads().size());
        assertEquals(2, uploads.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(uploads.get(i).get("fileName").getAsString(), images[i]);
            // Every upload carries the authorization value Base64Utils builds from the credential
            // pair.
            assertEquals(Base64Utils.INSTANCE.getBase64("YOUR_USERNAME", "YOUR_PASSWORD"),
                    uploads.get(i).get("authorization").getAsString());
            assertArrayEquals(photos[i], SERVER.files().get(images[i]));
        }
    }

    /**
     * Writes the bytes to a temp file that is deleted when the JVM exits. Path and compress path
     * both point to it, so the same bytes are sent whichever path the app uploads.
     */
    private static LocalMedia photo(byte[] content) throws Exception {
        File file = File.createTempFile("feedback", ".jpg");
        file.deleteOnExit();
        Files.write(file.toPath(), content);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCompressPath(file.getPath());
        return media;
    }
}
