package com.torlanix.data.model.apirequest;

/**
 * The values of an info-module request.
 */
public class InfoModuleOfficialValues {
}
