// Stand-in for the game client's API (not the client): the widgets that the plug-in names, by group and child.
package net.runelite.api.widgets;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public enum WidgetInfo
{
	BARROWS_BROTHERS(24, 9),
	BARROWS_FIRST_PUZZLE(25, 3),
	BARROWS_PUZZLE_ANSWER1(25, 13),
	BARROWS_PUZZLE_ANSWER2(25, 15),
	BARROWS_PUZZLE_ANSWER3(25, 17);

	private final int groupId;
	private final int childId;

	public int getId()
	{
		return groupId << 16 | childId;
	}
}
