/*
 * Mixes adverts into one page of feed items. For each position configured for "FEEDS_MODE", the
 * code keeps only positions that fall in the current page window, which starts at totalSortSize.
 * It fetches the advert at that slot's 1-based index and turns its first material into a FeedsBean
 * with wrapMaterialToFeedsBean. The bean is inserted at position minus totalSortSize and takes the
 * id and sort of the item before it. Each inserted advert is also stored in advertsArray under its
 * configured position.
 */
package com.evvenix.module.sns.topic;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evvenix.advert.activity.AdvertFileUitl;
import com.evvenix.advert.activity.AdvertManager;
import com.evvenix.advert.bean.AdvertDetailBean;
import com.evvenix.advert.bean.FeedsDetailBean;
import com.evvenix.advert.bean.ImageDetailBean;
import com.evvenix.advert.bean.MaterialsDetailBean;
import com.evvenix.advert.bean.TxtDetailBean;
import com.evvenix.module.sns.topic.bean.FeedsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场工具类. 封装将广告数据添加到广场数据的操作
 */

public class SquareAdvertHelper {

  public static void insertAdvertDataIntoList(final Context context, AdvertManager advertManager,
                                              SparseArray<AdvertDetailBean> advertsArray,
                                              List<FeedsBean> feedsBeanList, int totalSortSize) {
    // Nothing is inserted when the "FEEDS_MODE" advert switch is off or no positions are
    // configured.
    if (AdvertManager.getAdvertEnabled("FEEDS_MODE")) {
      int[] feeds = AdvertManager.getAdvertPositionInt("FEEDS_MODE");
      if (feeds != null) {
        for (int i = 0; i < feeds.length; i++) {
          int position = feeds[i];
          // 只处理当前页范围内的位置，负数位置插到最前面
          if ((position < 0 && totalSortSize > 0)
              || (position >= 0 && (position < totalSortSize || position > totalSortSize + feedsBeanList.size()))) {
            continue;
          }
          // Advert data is fetched by the slot's 1-based index in the position array, not by the
          // position itself.
          AdvertDetailBean advert = AdvertManager.getAdvertData(context, "FEEDS_MODE", i + 1);
          if (advert == null) {
            continue;
          }
          if (advert.getMaterials() != null && advert.getMaterials().size() > 0) {
            FeedsBean feeds1 = wrapMaterialToFeedsBean(advert);
            int increasement = position - totalSortSize;
            if (position < 0) {
              increasement = 0;
            }
            // The advert copies id and sort from the item just before it, so paging keyed on those
            // values continues from that item. An advert inserted at index 0 copies neither.
            if (feeds1 != null && (increasement >= 1) && feedsBeanList.size() > increasement - 1) {
              FeedsBean feedsBean = feedsBeanList.get(increasement - 1);
              feeds1.setId(feedsBean.getId());
              feeds1.setSort(feedsBean.getSort());
            }
            if ((feeds1 != null) && (increasement >= 0) && (increasement < feedsBeanList.size())) {
              feedsBeanList.add(increasement, feeds1);
              advertsArray.put(position, advert);
            } else if ((feeds1 != null) && (increasement >= 0) && (increasement == feedsBeanList.size())) {
              feedsBeanList.add(feeds1);
              advertsArray.put(position, advert);
            }
          }
        }
      }
    }
  }

  /**
   * 将广告的素材数据转成FeedsBean
   *
   * @param data 广告数据
   * @return
   */
  @Nullable
  public static FeedsBean wrapMaterialToFeedsBean(AdvertDetailBean data) {
    // Reads only the first material and returns null unless it is of the MATERIALS_FEEDS type with
    // a nickname, content, avatar and at least one image. getMaterials must be non-null and
    // non-empty, which the caller checks.
    FeedsBean feedsBean = null;
    MaterialsDetailBean materialsDetailBean = data.getMaterials().get(0);
    if (materialsDetailBean != null) {
      String type = materialsDetailBean.getType();
      String nickname = null;
      String content = "";
      String avatar = null;
      ArrayList<FeedsBean.FeedsImageBean> feedsImageBeen = new ArrayList<>();
      try {
        if (AdvertManager.MATERIALS_FEEDS.equals(type)) {
          List<TxtDetailBean> txts = materialsDetailBean.getFeeds().get(0).getTxts();
          List<ImageDetailBean> images = materialsDetailBean.getFeeds().get(0).getImgs();
          // The image named "头像" becomes the avatar, and every other image becomes a feed picture
          // whose full and small URLs both use the same local advert file.
          for (ImageDetailBean imagesBean : images) {
            if ("头像".equals(imagesBean.getName())) {
              avatar = AdvertFileUitl.getLocalAdvertUri(imagesBean.getUrl());
            } else {
              FeedsBean.FeedsImageBean feedsImageBean = new FeedsBean.FeedsImageBean();
              String localAdvertUri = AdvertFileUitl.getLocalAdvertUri(imagesBean.getUrl());
              feedsImageBean.setUrl(localAdvertUri);
              feedsImageBean.setSmall_url(localAdvertUri);
              feedsImageBean.setHeight(imagesBean.getHeight());
              feedsImageBean.setWidth(imagesBean.getWidth());
              feedsImageBeen.add(feedsImageBean);
            }
          }
          // When several texts share a name, the last one wins.
          for (TxtDetailBean txt : txts) {
            String name = txt.getName();
            if ("昵称".equals(name)) {
              nickname = txt.getContent();
            } else if ("内容".equals(name)) {
              content = txt.getContent();
            }
          }
        } else {
          return null;
        }
        if (TextUtils.isEmpty(nickname) || TextUtils.isEmpty(content) || TextUtils.isEmpty(avatar) || feedsImageBeen.isEmpty()) {
          return null;
        }
        feedsBean = new FeedsBean();
        feedsBean.setAvatar_url(avatar);
        feedsBean.setContent(content);
        feedsBean.setUser_name(nickname);
        feedsBean.setImages(feedsImageBeen);
        feedsBean.setAdvert(true);
        feedsBean.setTag_desc(data.getTag_desc());
        return feedsBean;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return feedsBean;
  }
}
