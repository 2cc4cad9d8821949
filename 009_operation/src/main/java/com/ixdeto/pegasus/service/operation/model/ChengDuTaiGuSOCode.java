/*
 * Supplies a fixed list of order codes: each call to getSoCode builds a fresh ArrayList, appends
 * 183 string literals in source order and returns it. Nothing is cached or shared between calls,
 * so a caller may sort, filter or remove from its copy without affecting the next caller. Many
 * codes repeat, and the list keeps every copy.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.ArrayList;
import java.util.List;

public class ChengDuTaiGuSOCode {

	/**
	 * Returns a mutable list in insertion order. Because repeats are kept, size() is 183 rather
	 * than the number of distinct codes, so a caller needing distinct codes should pass the list
	 * through a Set; for example, new LinkedHashSet<>(getSoCode()) also keeps first-seen order.
	 */
	public static List<String> getSoCode() {
		
		// Allocated per call, which is what lets callers change the result freely. The cost is
		// rebuilding every entry on each call, so a caller checking many orders should fetch the
		// list once and reuse it, or copy it into a HashSet for constant-time contains.
		List<String> codeList = new ArrayList<>();
		// The first run holds 44 distinct entries at indexes 0 to 43.
		codeList.add("SO0110190001507718");
		codeList.add("SO0110190001507821");
		codeList.add("SO0110190001508587");
		codeList.add("SO0110190001508674");
		codeList.add("SO0110190001508774");
		codeList.add("SO0110190001509418");
		codeList.add("SO0110190001509507");
		codeList.add("SO0110190001513613");
		codeList.add("SO0110190001513622");
		codeList.add("SO0110190001515485");
		codeList.add("SO0110190001515756");
		codeList.add("SO0110190001516015");
		codeList.add("SO0110190001516808");
		codeList.add("SO0110190001516816");
		codeList.add("SO0110190001517664");
		codeList.add("SO0110190001518799");
		codeList.add("SO0110190001519522");
		codeList.add("SO0110190001520361");
		codeList.add("SO0110190001520458");
		codeList.add("SO0110190001520461");
		codeList.add("SO0110190001520490");
		codeList.add("SO0110190001520492");
		codeList.add("SO0110190001520562");
		codeList.add("SO0110190001520568");
		codeList.add("SO0110190001520964");
		codeList.add("SO0110190001521026");
		codeList.add("SO0110190001521896");
		codeList.add("SO0110190001522573");
		codeList.add("SO0110190001522917");
		codeList.add("SO0110190001523506");
		codeList.add("SO0110190001526319");
		codeList.add("SO0110190001528759");
		codeList.add("SO0110190001530440");
		codeList.add("SO0110190001531552");
		codeList.add("SO0110190001532182");
		codeList.add("SO0110190001533557");
		codeList.add("SO0110190001533571");
		codeList.add("SO0110190001533573");
		codeList.add("SO0110190001533580");
		codeList.add("SO0110190001534356");
		codeList.add("SO0110190001534499");
		codeList.add("SO0110190001535321");
		codeList.add("SO0110190001535964");
		codeList.add("SO0110190001535976");
		
		// A single entry at index 44 that already appears at index 28 in the first run; contains()
		// is unaffected by the repeat, and indexOf still reports 28.
		codeList.add("SO0110190001522917");

		// A run of 51 entries at indexes 45 to 95 that mixes repeats from the first run with new
		// codes. The code added first here also sits at index 0 and again at index 46, so indexOf
		// returns 0 and lastIndexOf returns 46, and one remove(Object) call drops only the copy at
		// index 0, leaving contains() true.
		codeList.add("SO0110190001507718");
		codeList.add("SO0110190001507718");
		codeList.add("SO0110190001508769");
		codeList.add("SO0110190001508774");
		codeList.add("SO0110190001509418");
		codeList.add("SO0110190001509418");
		codeList.add("SO0110190001510213");
		codeList.add("SO0110190001512331");
		codeList.add("SO0110190001512336");
		codeList.add("SO0110190001514467");
		codeList.add("SO0110190001516808");
		codeList.add("SO0110190001516811");
		codeList.add("SO0110190001516811");
		codeList.add("SO0110190001517320");
		codeList.add("SO0110190001517320");
		codeList.add("SO0110190001517664");
		codeList.add("SO0110190001517848");
		codeList.add("SO0110190001517851");
		codeList.add("SO0110190001518799");
		codeList.add("SO0110190001519714");
		codeList.add("SO0110190001520461");
		codeList.add("SO0110190001520464");
		codeList.add("SO0110190001520464");
		codeList.add("SO0110190001520465");
		codeList.add("SO0110190001520465");
		codeList.add("SO0110190001520490");
		codeList.add("SO0110190001520494");
		codeList.add("SO0110190001520964");
		codeList.add("SO0110190001520973");
		codeList.add("SO0110190001521043");
		codeList.add("SO0110190001521114");
		codeList.add("SO0110190001521896");
		codeList.add("SO0110190001524195");
		codeList.add("SO0110190001524840");
		codeList.add("SO0110190001524840");
		codeList.add("SO0110190001526319");
		codeList.add("SO0110190001526319");
		codeList.add("SO0110190001528746");
		codeList.add("SO0110190001528746");
		codeList.add("SO0110190001528746");
		codeList.add("SO0110190001530440");
		codeList.add("SO0110190001532181");
		codeList.add("SO0110190001532182");
		codeList.add("SO0110190001532886");
		codeList.add("SO0110190001532895");
		codeList.add("SO0110190001533573");
		codeList.add("SO0110190001533580");
		codeList.add("SO0110190001534356");
		codeList.add("SO0110190001534499");
		codeList.add("SO0110190001535964");
		codeList.add("SO0110190001535964");
		
		// Three entries at indexes 96 to 98; the first two repeat codes from the previous run and
		// the third appears only here.
		codeList.add("SO0110190001512331");
		codeList.add("SO0110190001514467");
		codeList.add("SO0110190001528724");


		// The final run holds 84 entries at indexes 99 to 182, some added two, three or four times
		// in a row; a caller counting occurrences, for example with Collections.frequency, sees
		// each copy.
		codeList.add("SO0110190001507819");
		codeList.add("SO0110190001507819");
		codeList.add("SO0110190001508668");
		codeList.add("SO0110190001508668");
		codeList.add("SO0110190001508668");
		codeList.add("SO0110190001509508");
		codeList.add("SO0110190001510214");
		codeList.add("SO0110190001510214");
		codeList.add("SO0110190001511445");
		codeList.add("SO0110190001512405");
		codeList.add("SO0110190001512405");
		codeList.add("SO0110190001512547");
		codeList.add("SO0110190001513091");
		codeList.add("SO0110190001513609");
		codeList.add("SO0110190001513609");
		codeList.add("SO0110190001513612");
		codeList.add("SO0110190001514488");
		codeList.add("SO0110190001514488");
		codeList.add("SO0110190001514538");
		codeList.add("SO0110190001514539");
		codeList.add("SO0110190001514539");
		codeList.add("SO0110190001515500");
		codeList.add("SO0110190001515768");
		codeList.add("SO0110190001515804");
		codeList.add("SO0110190001516399");
		codeList.add("SO0110190001516964");
		codeList.add("SO0110190001517656");
		codeList.add("SO0110190001517656");
		codeList.add("SO0110190001517660");
		codeList.add("SO0110190001517660");
		codeList.add("SO0110190001517874");
		codeList.add("SO0110190001518813");
		codeList.add("SO0110190001518813");
		codeList.add("SO0110190001518813");
		codeList.add("SO0110190001519521");
		codeList.add("SO0110190001519521");
		codeList.add("SO0110190001519657");
		codeList.add("SO0110190001519657");
		codeList.add("SO0110190001519657");
		codeList.add("SO0110190001520035");
		codeList.add("SO0110190001520469");
		codeList.add("SO0110190001520558");
		codeList.add("SO0110190001520983");
		codeList.add("SO0110190001521028");
		codeList.add("SO0110190001521058");
		codeList.add("SO0110190001521770");
		codeList.add("SO0110190001521770");
		codeList.add("SO0110190001521770");
		codeList.add("SO0110190001521901");
		codeList.add("SO0110190001521901");
		codeList.add("SO0110190001522572");
		codeList.add("SO0110190001523390");
		codeList.add("SO0110190001523390");
		codeList.add("SO0110190001523390");
		codeList.add("SO0110190001524192");
		codeList.add("SO0110190001524192");
		codeList.add("SO0110190001524988");
		codeList.add("SO0110190001524988");
		codeList.add("SO0110190001528761");
		codeList.add("SO0110190001528761");
		codeList.add("SO0110190001528761");
		codeList.add("SO0110190001528903");
		codeList.add("SO0110190001528903");
		codeList.add("SO0110190001530218");
		codeList.add("SO0110190001530218");
		codeList.add("SO0110190001531555");
		codeList.add("SO0110190001531555");
		codeList.add("SO0110190001531555");
		codeList.add("SO0110190001532198");
		codeList.add("SO0110190001532198");
		codeList.add("SO0110190001532279");
		codeList.add("SO0110190001532967");
		codeList.add("SO0110190001532967");
		codeList.add("SO0110190001532967");
		codeList.add("SO0110190001532967");
		codeList.add("SO0110190001534507");
		codeList.add("SO0110190001534507");
		codeList.add("SO0110190001534510");
		codeList.add("SO0110190001534513");
		codeList.add("SO0110190001535313");
		codeList.add("SO0110190001535313");
		codeList.add("SO0110190001535973");
		codeList.add("SO0110190001535973");
		codeList.add("SO0110190001535973");
		
		
		
		// Hands the caller the only reference to the list; it is not wrapped as unmodifiable.
		return codeList;
	}
}
