package com.evvenix.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The faces of one package, in the order the picker shows them.
 */
public class FacesPackageBean extends BaseBean {
    private List<FaceBean> faces = new ArrayList<FaceBean>();

    public List<FaceBean> getFaces() {
        return faces;
    }
}
