package vipapis.delivery;

/** Stand-in for the VIP.com open-platform SDK: PrintTemplateResponse. */
public class PrintTemplateResponse {
}
