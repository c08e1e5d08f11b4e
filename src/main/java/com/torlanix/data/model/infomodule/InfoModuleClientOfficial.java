/*
 * Plain public-field holder; Order is zero unless it is set.
 */
package com.torlanix.data.model.infomodule;

/**
 * One info module that Home asks for: its id, type and place.
 */
public class InfoModuleClientOfficial {
    public String InfoModuleId;
    public String InfoModuleType;
    public int Order;
}
