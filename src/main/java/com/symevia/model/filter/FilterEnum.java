/*
 * Lets filter enums share a display label and a request parameter value.
 */
package com.symevia.model.filter;

public interface FilterEnum {
  public String getDescription();
  public String getParameterValue();

}
