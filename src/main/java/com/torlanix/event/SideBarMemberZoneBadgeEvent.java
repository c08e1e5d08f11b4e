package com.torlanix.event;

/**
 * Posted when the member zone has loaded the member's data, so the drawer can update its badge.
 */
public class SideBarMemberZoneBadgeEvent {
}
