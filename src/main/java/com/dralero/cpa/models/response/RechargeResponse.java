/*
 * Declares a class with no fields or methods, so it carries no data from any reply.
 */
package com.dralero.cpa.models.response;

public class RechargeResponse {
}
