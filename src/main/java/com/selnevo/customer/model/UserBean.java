package com.selnevo.customer.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * greenDAO entity: the logged-in user; one row is kept.
 */
@Entity
public class UserBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private String account;
    private String avatar;
    private String nickName;
    private int customerType;

    @Generated
    public UserBean(Long id, String account, String avatar, String nickName, int customerType) {
        this.id = id;
        this.account = account;
        this.avatar = avatar;
        this.nickName = nickName;
        this.customerType = customerType;
    }

    @Generated
    public UserBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getCustomerType() {
        return this.customerType;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }
}
