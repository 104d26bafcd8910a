package com.evvenix.feedback.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvenix.AppTestCase;
import com.evvenix.feedback.R;
import com.evvenix.support.component.util.ActivityUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FeedBackActivityTest extends AppTestCase {

    @Test
    public void aQuestionIsSentAndListedBackWithTheTeamsAnswer() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        ActivityUtils.next(host, FeedBackActivity.class);
        Intent opened = shadowOf(host).getNextStartedActivity();
        FeedBackActivity page = Robolectric.buildActivity(FeedBackActivity.class, opened).setup().get();
        Spinner type = (Spinner) page.findViewById(R.id.feedback_type);
        type.setSelection(2);
        ((EditText) page.findViewById(R.id.feedback_input)).setText("数据包更新总是失败");
        page.findViewById(R.id.feedback_send).performClick();

        ListView list = (ListView) page.findViewById(R.id.feedback_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        View question = list.getAdapter().getView(0, null, list);
        assertEquals("数据包更新总是失败", text(question, R.id.tv_content));
        assertEquals("数据更新问题", text(question, R.id.question_type));
        assertEquals(View.GONE, question.findViewById(R.id.iv_msg_status).getVisibility());
        assertEquals("抱歉给您带来不便。请在网络良好时重试更新，我们也在排查这个问题。",
                text(list.getAdapter().getView(1, null, list), R.id.tv_content));
        assertEquals(View.GONE, type.getVisibility());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
