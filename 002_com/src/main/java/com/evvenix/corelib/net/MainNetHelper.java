package com.evvenix.corelib.net;

import com.evvenix.corelib.bean.AgreementBean;
import com.evvenix.support.component.retrofit.ServiceHttpMethods;
import com.evvenix.support.component.retrofit.bean.Result;

import io.reactivex.Flowable;

public enum MainNetHelper {
    INSTANCE;
    private MainService mService;

    MainNetHelper() {
        mService = new ServiceHttpMethods().createRetrofit().create(MainService.class);
    }

    /** The newest user agreement (api agreement.getnew). */
    public Flowable<Result<AgreementBean>> getNewAgreement() {
        return mService.getNewAgreement("agreement.getnew");
    }
}
