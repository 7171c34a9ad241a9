/*
 * Declares the fields shared by gateway responses: service, time, tid, success flag and error
 * details.
 */
package it.mediaset.lab.ovp.kit.internal.apigw;

public abstract class BaseAPIGWResponse {

  public abstract String service();

  public abstract String time();

  public abstract String tid();

  public abstract boolean isOk();

  public abstract ErrorResult error();

}
