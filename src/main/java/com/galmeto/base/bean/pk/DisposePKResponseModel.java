package com.galmeto.base.bean.pk;

/** The answer to accepting or refusing a PK request. */
public class DisposePKResponseModel {
}
