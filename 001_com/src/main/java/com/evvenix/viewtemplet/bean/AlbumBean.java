package com.evvenix.viewtemplet.bean;

import com.evvenix.bean.BaseBean;

/**
 * An album of AlbumListBean.
 */
public class AlbumBean extends BaseBean {
}
