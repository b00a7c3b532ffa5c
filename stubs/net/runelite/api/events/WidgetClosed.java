// Stand-in for the game client's API (not the client): an interface was closed.
package net.runelite.api.events;

import lombok.Value;

@Value
public class WidgetClosed
{
	int groupId;
}
