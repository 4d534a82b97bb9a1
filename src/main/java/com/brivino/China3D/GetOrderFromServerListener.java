/*
 * No-argument callback; MainActivity passes one to its order request and starts payment when it
 * fires.
 */
package com.brivino.China3D;

public interface GetOrderFromServerListener
{
  public void onGotOrderInfo();
}
