package com.evvenix.module.sns.topic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvenix.AppTestCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ParcelTest extends AppTestCase {

    @Test
    public void aSubjectAndATopicTipKeepTheirFieldsThroughAParcel() {
        SubjectBean subject = new SubjectBean();
        subject.setId("11");
        subject.setTitle("攻略");
        subject.setTopic_count("12");
        subject.setGame_alias("yys");
        SubjectBean subjectCopy = copy(subject, SubjectBean.CREATOR);
        assertEquals("攻略", subjectCopy.getTitle());
        assertEquals(12, subjectCopy.getTopic_count());
        assertEquals("yys", subjectCopy.getGame_alias());

        TopicTip tip = new TopicTip();
        tip.setFrom_username("晴明");
        tip.setGame_alias("yys");
        TopicTip tipCopy = copy(tip, TopicTip.CREATOR);
        assertEquals("晴明", tipCopy.getFrom_username());
        assertEquals("yys", tipCopy.getGame_alias());
    }

    private static <T extends Parcelable> T copy(T bean, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }
}
