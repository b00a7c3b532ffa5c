/*
 * Pairs each tunnel monster's in-game name with its combat level; Lombok generates the constructor
 * and the getters.
 */
package barrows.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public enum CryptMonster
{
	BLOODWORM("Bloodworm", 52),
	CRYPT_RAT("Crypt rat", 43),
	CRYPT_SPIDER("Crypt spider", 56),
	GIANT_CRYPT_RAT("Giant crypt rat", 76),
	GIANT_CRYPT_SPIDER("Giant crypt spider", 79),
	SKELETON("Skeleton", 77);

	private final String name;
	private final int combatLevel;
}
