package com.evvenix.module.user.net;

import com.evvenix.entity.BooleanEntity;
import com.evvenix.module.user.bean.AccountBelongBean;
import com.evvenix.module.user.bean.AccountSafeBean;
import com.evvenix.support.component.retrofit.ServiceHttpMethods;
import com.evvenix.support.component.retrofit.bean.Result;

import java.util.List;

import io.reactivex.Flowable;

/**
 * The account log-off's calls: the SMS code to the bound phone, its check (the account's safety),
 * the assets left on the account, and the log-off itself.
 */
public enum UserNetHelper {
    INSTANCE;
    private UserService mService;

    UserNetHelper() {
        mService = new ServiceHttpMethods().createRetrofit().create(UserService.class);
    }

    public Flowable<Result<BooleanEntity>> getLogOffCode(String phone) {
        return mService.getLogOffCode("user.logoffcode", phone);
    }

    public Flowable<Result<AccountSafeBean>> checkAccountSafe(String phone, String code) {
        return mService.checkAccountSafe("user.logoffcheck", phone, code);
    }

    public Flowable<Result<List<AccountBelongBean>>> findAccountBelong() {
        return mService.findAccountBelong("user.logoffproperty");
    }

    public Flowable<Result<BooleanEntity>> logOff() {
        return mService.logOff("user.logoff");
    }
}
