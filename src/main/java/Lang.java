/*
 * Builds one ordered table of user-interface strings in its constructor, most of them Czech. The
 * entries are dialog headings and explanations, confirmation answers, button and column labels,
 * hint texts, and a few file names and HTML fragments. An entry has no key: its identity is its
 * position in the public Vector, so the order of the add calls defines every index. Each new Lang
 * fills its own list the same way, and nothing in this class reads or changes the list after that.
 */
import java.util.Vector;

public class Lang {
	
	/**
	 * Raw Vector whose index n holds the text of the nth add below, counting from 0. When the
	 * constructor ends, it holds 350 entries at indices 0 to 349. The field is public and mutable,
	 * so any holder of a Lang can change it, and an insert or removal shifts every later index.
	 */
	public Vector l		= new Vector();
	
	/**
	 * Adds every entry in one unbroken sequence with no branches. Editing the text inside a call
	 * keeps all indices, but inserting, deleting or reordering a call moves every entry after it.
	 */
	public Lang() {
		// Index 0 is an empty entry, so the first real text below lands at index 1.
		l.add("");
		// From here up to the stock-report title there are no gaps: each line is one add, so its
		// index is one more than the line above. This one is index 1 and the next is 2.
		l.add("text one");					// 1
		l.add("text two");
		// Refusal messages come in groups: a heading framed by exclamation marks, explanation
		// lines, and an answer starting with Ano. This group fills indices 3 to 6, and its answer
		// at 5 comes before the last explanation at 6. Order inside a group therefore varies and
		// must be checked group by group.
		l.add("!! Existuje receptura !!");
		l.add("Smažte prosím všechny řádky receprury tohoto jídla..");	
		l.add("Ano .. smažu nejprve receptury..");
		l.add("Pokud chcete jídlo skutečně vymazat, smažte prosím všechny řádky receprury tohoto jídla..");
		// Heading at 7, explanations at 8 and 9, and here the answer comes last, at 10.
		l.add("!! Existuje řádek prodejky !!  ");
		l.add("Smažte prosím všechny řádky prodejek tohoto jídla..");
		l.add("Pokud chcete jídlo skutečně vymazat, smažte prosím všechny řádky prodejek s tímto jídlem..");
		l.add("Ano .. smažu nejprve řádky všech prodejek s tímto jídlem..");
		// Heading at 11, explanation at 12, and at 13 a line ending in a colon, followed by the
		// answer at 14.
		l.add("!! Nelze smazat vyskaldněný řádek !!");
		l.add("Ve funkci výdejka proveďte nejpre zrušení vyskladnění..");
		l.add("Na následující řádek: ...");
		l.add("Ano .. provedu nejprve odskladnění tohoto řádku..");
		l.add("!! Nelze smazat prodejku obsahující řádek(ky) !!");
		l.add("U právě označené prodejky Vymažte prosím všechny řádký");
		l.add("pokud jí chcete skutečně smazat.");
		l.add("Ano... smažu nejprve řádky..");
		// Seven four-entry groups about deletion follow, with headings at 19, 23, 27, 31, 35, 39
		// and 43. The group at 27 has three explanation lines and no Ano answer.
		l.add("!! Nelze smazat surovinu, která se vyskytuje v recepturách !!!");
		l.add("Smažte prosím všechny řádky v recepturách, které tuto surovinu obsahují");
		l.add("Např. receptura jídla: ");
		l.add("Ano .. vymažu surovinu z receptur.");
		l.add("!! Nelze smazat surovinu, která je součástí složené suroviny !!!");
		// This text is identical to index 20, but it is a separate entry at 24, so editing one
		// leaves the other unchanged.
		l.add("Smažte prosím všechny řádky v recepturách, které tuto surovinu obsahují");
		l.add("Např. složená surovina: ");
		l.add("Ano .. vymažu surovinu z definice složených surovin.");
		l.add("!! Nelze smazat surovinu, která obsahuje jiné suroviny !!!");
		l.add("I přesto, že surovina možná není složená, obsahuje suroviny..");
		l.add("Pokud není ozančená jako složená, označte ji jako složenou..");
		l.add("A vymažte všechny její položky, pak půjde smazat...");
		l.add("!! Nelze smazat surovinu, na kterou existuje příjemka !!!");
		l.add("Smažte prosím všechny řádky příjemek, které obsahují");
		l.add("tuto surovinu, jako příjemka :");
		l.add("Ano vymažu řádky s touto surovinou.");
		l.add("!! Nelze smazat surovinu s nenulovou kartou !!!");
		l.add("Jděte prosím do karet a nastavte nulový počáteční stav");
		l.add("této suroviny, protože nyní má počáteční stav: ");
		l.add("Ano nastavím nulový počáteční stav...");
		l.add("!! Nelze smazat příjemku, která má řádky !!!");
		l.add("Smažte prosím nejprve jednotlivé řádky");
		l.add("této příjemky a potom zkuste smazat příjemku.");
		l.add("Ano smažu nejprve řádky příjemky..");
		l.add("!! Nelze smazat dodavatele, u kterého jsou příjemky !!!");
		l.add("Smažte nejprve všechny příjemky u tohoto dodavatele");
		l.add("a potom smažte dodavatele samotného.");
		l.add("Ano ... smažu nejprve všechny příjemky.");
		// Indices 47 to 72 cover printing. Titles and descriptions are mixed with a zip path at
		// 50, page names at 51 and 52, a bare br tag at 58, page names at 61, 65, 67 and 71, and a
		// plain-text pair at 69 and 70. Not every entry is display text.
		l.add("Jídelní lístek");
		l.add("Vytiskne právě označená jídla proužkem do úhledného jídelního lístku.");
		l.add("Tisk jídelního lístku...");
		l.add("html/forms.zip");
		l.add("01.htm");
		l.add("out.htm");
		l.add("Tisk");
		l.add("Tisk do souboru");
		l.add("Spustí prohlížeč na tisk dokumentu... [Ctrl]+[P] - spustí tisk v prohlížeči.");
		l.add("Spustí tisk do souboru:");
		l.add("xxxx");
		l.add("<br>");
		l.add("Receptura jídla");
		l.add("Vytiskne receptury právě označených jídel");
		l.add("02.htm");	
		l.add("<b>Celkem..</b>");
		l.add(" Spocitano  ... ");
		l.add("Tisk příjemky na sklad...");
		l.add("03.htm");
		l.add("Tisk prodejky");
		l.add("04.htm");
		l.add(".");
		l.add("05.txt");
		l.add("out.txt");
		l.add("06.htm");
		l.add("Tisk výdejky ze skladu");
		// Index 73 is an empty entry, but it still takes a slot: removing it would move the whole
		// stock-closing block below down by one.
		l.add("");
		// The stock-closing warnings run from 74 to 86. They include a continue label at 77, a
		// second heading at 81, the backup answer at 85 and a short test label at 86.
		l.add("!!! UÁVĚRKA SKLADU !!!");
		l.add("Právě spouštíte uzávěrku... při které budou odstraněny pohyby");
		l.add("do určitého data a jejich zůstatek se převede do počátečních stavů.");
		l.add("Pokračovat");
		l.add("V následujícím okně nastavte položku Datum do (je to ta vpravo) na");
		l.add("hodnotu posledního data, které má být převedeno.");
		l.add("Všechny pohyby před tímto datem včetně budou přesunuty do archivu");
		l.add("!!! Uzávěrka !!!");
		l.add("");
		l.add("Uzávěrka skladu je nevratná operace ....");
		l.add("Pohyby budou viditelné pouze v archivu. Proveďte si před tím zálohu dat !!!!");
		l.add("Ano --- provedu zálohu dat");
		l.add("..Test..");
		// One heading at 87 serves two reason and answer pairs: 88 with 89, and 90 with 91. Index
		// 92 is empty.
		l.add("!!! Uzávěrku nelze provést  !!!");
		l.add("Protože následující zboží přijímáte za nulovou cenu !");
		l.add("Ano opravím cenu u tohoto příjmu.");
		l.add("Protože následující zboží vydáváte za nulovou cenu !");
		l.add("Ano naskladním toto zboží, aby mohlo být vydáno.");
		l.add("");
		l.add("Archiv pohybů suroviny");
		// This is index 94. The blank source lines after it add nothing, so the next two page
		// names are 95 and 96.
		l.add("Tisk skladové sestavy...");	
		
		
		l.add("07.htm");
		l.add("08.htm");
		
		// These ten button labels are indices 97 to 106. Their hints at 107 to 115 cover only nine
		// of them, starting from the second label. The hint for label i sits at i plus 9, so label
		// 98 pairs with hint 107. Label 97 has no hint.
		l.add("Otevřít");
		l.add("Uložit");
		l.add("Uložit do ..");
		l.add("Obnovit z ..");
		l.add("Nová rec.");
		l.add("Smazat rec.");
		l.add("Složené");
		l.add("Konfigurace");
		l.add("Nápověda");
		l.add("Konec");
	
		l.add("Uloží právě rozpracovaná data na pevný disk...");
		l.add("Vytvoří zahuštěnou zálohu vašich dat pro případ nehody..");
		l.add("Obnoví data ze zahuštěné zálohy dat...");
		l.add("Vytvoří novou recepturu a přidá jí na konec seznamu");
		l.add("Pozor !!!! Smaže právě vybranou (proužkem označenou) recepturu...");
		l.add("Otevře okno s definicemi složených surovin..");
		l.add("Otevře okno umožňující nastavení chování programu");
		l.add("Vyvolá nápovědu k tomuto programu");
		l.add("Okončí práci s tímto programem, ověřte si prosím, zda máte uložená data");
		// Four more button labels, 116 to 119, whose hints follow at 120 to 123, an offset of 4
		// (116 pairs with 120).
		l.add("Příjemka..");
		l.add("Prodejka..");
		l.add("Výdejka..");
		l.add("Skladové karty");
	
		l.add("Dialog pro zadání příjemky surovin na sklad");
		l.add("Dialog pro vystavování prodejek");
		l.add("Dialog pro vyskladňování surovin na jednotlivé prodejky");
		l.add("Operace se skladovými kartami a přehled skladu.");
		// Eight column headings, 124 to 131, with their hints at 132 to 139. The offset is 8, so
		// heading 124 pairs with hint 132.
		l.add("Kód");
		l.add("Název");
		l.add("Gramáž");
		l.add("Kalkul.");
		l.add("Prodejní");
		l.add("Marže %");
		l.add("Marže Kč");
		l.add("Min. marže %.");
		l.add("Kód, pod kterým bude jídlo vydáváno do prodejek");
		l.add("Název jídla");
		l.add("Gramáž...");
		l.add("Kalkulovaná vypočítaná podle množství surovin.");
		l.add("Prodejní cena jídla..");
		l.add("Marže v procentech");
		l.add("Marže v korunách");
		l.add("Procento minimální marže..");
		l.add("Přidá právě proužkem označenou surovinu jako položku do receptury proužkem označeného jídla.");
		l.add("Vymaže proužkem označenou položku z receptury.");
		l.add("Založí kartu nové surovině a přidá ji nakonec seznamu..");
		l.add("Vymaže proužekm označenou surovinu..(Surovina se nesmí vyskytovat v dokladech.)");
		l.add("Text, který vyplníte do tohoto pole umožní zúžení výběru jen na ty suroviny, které tento text v názvu, nebo kódu obsahují.");
		l.add("Zúžíte výběr jen na položky, které obsahují v názvu, nebo kódu výše uvedený text. Spustí se také klávesou [Enter] stištěnou v poli filtru.");
		// Three short headings for recipe rows at 146 to 148, followed by hint texts from 149
		// onward.
		l.add("Množ.");
		l.add("MJ");
		l.add("Cena");
		l.add("Název suroviny");
		l.add("Množství suroviny potřebné na jedno jídlo");
		l.add("Měrná jednotka suroviny.");
		l.add("Skladová cena suroviny přepočítaná na jednu porci jídla");
		l.add("Kód suroviny...");
		l.add("Skladová jednotková cena suroviny...");
		l.add("Sl");
		l.add("Označuje, zda se jedná o složenou surovinu.");
		l.add("Přidá do složené suroviny další položku, vybere surovinu, která je v hlavním okně označená proužkem.");
		l.add("Odebere proužkem označenou položku ze složené suroviny.");
		l.add("Kalkulovaná cena suroviny..(součet cen jednotlivých položek)");
		l.add("Množství suroviny potřebné na jednu měrnou jednoutku složené suroviny");
		l.add("Cena kalkulovaná na množství potřebné na jednu jednotku složené suroviny.");
	
		// Eleven configuration labels at 162 to 172, their hints at 173 to 183, and two button
		// hints at 184 and 185. The hint for label i is at i plus 11, so label 162 pairs with hint
		// 173. The blank source line after 167 leaves no gap in the numbering.
		l.add("Cesta k internet exploreru....");
		l.add("Forma cesty k tisk souboru....");
		l.add("Cesta k my SQL serveru...");
		l.add("Název databáze na serveu....");
		l.add("Povolit dodatečné příjmy.....");
		l.add("Vazba na datový server...");	
		
		l.add("Automatický přepočet karet...");
		l.add("Automatické vyskladňování prodejek...");
		l.add("Text ve spodní části prodejky...");
		l.add("Příkaz, který provede tisk prodejky...");
		l.add("Omezení velikosti archivu...");
		
		// The doubled backslashes in this literal are Java escapes, so the stored text holds
		// single backslashes.
		l.add("Vyberte umístění internet exploreru, nebo jiného html prohlížeče ve Vašem počítači. (Obvykle C:\\Program Files\\Internet Explorer)");
		l.add("Identifikace protokolu, např mozilla vyžaduje FILE:// ; pwd -> pracovní adresář; adresář s daty dva středníky jsou povinné !!!");
		l.add("Jméno, nebo IP adresa serveru, kde běží databáze, (127.0.0.1 je tento počítač) Název můžete zvolit ze složky Okolní počítače.");
		l.add("Název, pod kterým běží databáze skladové evidence na datovém serveru (Alias)");
		l.add("Zadáte-li do tohoto pole ano, bude možné vyskladňovat ještě nenaskladněné zboží (dočasně jít do mínusu).");
		l.add("Pokud do tohoto pole uvedete ne, bude systém pracovat se soubory na disku a ne na SQL serveru, pozor data se musí ukládat ikonou uložit.");
		l.add("Pokud je v tomto poli ano, budou se stavy na kartách přepočítávat při každém otevření karet (pro pomalejší počítače doporučujeme ne).");
		l.add("Pro každý řádek prodejky se automaticky vyskladní suroviny podle receptury již při zadání řádku, pokud je zde ne, vyskladnění se musí provést ručně(pomalejší počítače).");
		l.add("Do tohoto řádku můžete zadat libovoný text, který se bude tisknout na spodní části prodejek (<BR> znamená nový řádek).");
		l.add("Pro rychlý tisk textové prodejky zde můžete nastavit tiskový příkaz (např. bat, který soubor zkopíruje na tiskárnu.)");
		l.add("Omezení velikosti archivu v řádcích ... toto číslo zmenšete, pokud se bude program pomalu spouštět, nebo velmi dlouho ukládat data.");
		l.add("Umožní procházet pevný disk a nastavit internetový prohlížeč.");
		l.add("Uloží právě zobrazenou konfiguraci do souboru na pevny disk.");
	
		// Indices 186 to 193 are hints for receipts and suppliers. Three short headings follow at
		// 194 to 196. After the supplier-name hint at 197, their hints sit at 198 to 200, an
		// offset of 4.
		l.add("Založí novou prázdnou příjemku k dodavateli označenému proužkem.");
		l.add("Smaže proužkem označenou příjemku, příjemka nesmí obsahovat žádnou položku.");
		l.add("Přidá nového dodavatele so evidence...");
		l.add("Smaže proužkem označeného dodavatele z evidence (K tomuto dodavateli se nesmí vztahovat žádný doklad).");
		l.add("Text, který vyplníte do tohoto pole umožní zúžení výběru jen na ty záznamy, které tento text v čísle, nebo datu obsahují.");
		l.add("Zúžíte výběr jen na položky, které obsahují v čísle, nebo datu výše uvedený text. Spustí se také klávesou [Enter] stištěnou v poli filtru.");
		l.add("Text, který vyplníte do tohoto pole umožní zúžení výběru jen na ty dadavatele, kteří tento text obsahují v názvu, adrese, IČO nebo DIČ.");
		l.add("Zúžíte výběr jen na položky, které obsahují v názvu, adrese, IČO nebo DIČ. výše uvedený text. Spustí se také klávesou [Enter] stištěnou v poli filtru.");
		l.add("Adresa");
		l.add("IČO");
		l.add("DIČ");
	
		l.add("Název dodavatele ... zadejte tak, aby se Vám dodavatel dobře vyhledával.");
		l.add("První řádek adresy dodavatele...");
		l.add("Identifikační číslo organizace dodavatele...");
		l.add("Daňové identifikační číslo dodavatele...");
		l.add("Ul");
		l.add("Množství suroviny v příjemce...");
		l.add("Cena množství suroviny v příjemce");
		l.add("Toto políčko označuje, zda je řádek příjemky zaúčtován...");
		// Date and number headings at 205 and 206, each followed by its hint at 207 and 208.
		l.add("Datum");
		l.add("Číslo");
		l.add("Datum vystavení prodejky ...");
		l.add("Číslo prodejky ....");
		l.add("Přidá proužkem označenou surovinu z číselníku vpravo dole v hlavním okně do proužkem označené prodejky jako nový řádek..");
		l.add("Smaže proužkem označený řádek z této prodejky");
		l.add("Sem zadejte kód suroviny, pokud jej v číselníku nenajde přepne Vás do hlavního okna k vyhledání suroviny.");
		l.add("Potvrdí kód suroviny, pokud jej v číselníku nenajde přepne Vás do hlavního okna k vyhledání suroviny. Stejně jako políčko vlevo po stisku [Enter]");
		l.add("Množství přijaté suroviny...");
		l.add("Cena za množství přijímané suroviny.");
		l.add("Tisk příjemky...");
		l.add("Založí novou prodejku ...");
		l.add("Smaže proužkem označenou prodejku.... tato prodejka nesmí obsahovat ani jeden řádek.");
		l.add("Smaže proužkem označený řádek prodejky.., tento řádek nesmí být vyskladněn.");
		l.add("Do tohoto pole zadávejte kódy jednotlivých řádků prodejky [PgUp][PgDn] umožní rychlé změny množství.Pokud kód nebude nalezen přidá označené jídlo z hlavního okna.");
		l.add("Přidá právě zadaný kód jako novou položku prodejky, pokud nebude nalezen, vybere označené zboží z hlavního okna.");
		l.add("Množství prodáveného zboží.");
		l.add("Celková suma prodejky...");
		l.add("Tisk prodejky na textové tiskárně...");
		l.add("Tisk prodejky na grafické tiskárně...");
		l.add("Číslo prod.");
		l.add("Název prodávaného zboží...");
		l.add("Množství prodávaného jídla...");
		
		l.add("Ukazatel, zda řádek prodejky byl vyskladněn....");
		
		// Index 229 is empty. The dispensing actions that follow take 230 to 233.
		l.add("");														
		l.add("Vyskladnění !!! VŠECH !!! nevyskladněných řádků  !!! VŠECH !!! prodejek...");
		l.add("Vyskladnění !!! VŠECH !!! nevyskladněných řádků !!! označených prodejek...");
		l.add("Vyskladnění označených řádků prodejky...");
		l.add("Zruší vyskladnění na označené řádky prodejek...");
		l.add("Ano, opravím kód, nebo vyberu jídlo v hlavním okně...");
		l.add("Nenealezl jsem jídlo s zadaným kódem: ");
		l.add("Zúží výběr zobrazených řádků výdejek jen na ty, které se týkají označených řádků prodejky");
		l.add("Zúží výběr zobrazených řádků výdejek jen na ty, které se týkají vybrané prodejky.");
	
		l.add("Zobrazí úplně všechny řádky výdejek..");
		l.add("Zúží výběr jen na ty výdejky, které v datu, nebo názvu obsahují text, který vyplníte do tohoto pole a potvrdíte klávesou [Enter]");
		l.add("Zúží výběr jen na ty výdejky, které v datu, nebo názvu obsahují text, který vyplníte do pole nad tímto tlačítkem....");
		l.add("Záměna suroviny v prodejce za jinou surovinu .. např pokud ta v receptuře dojde a na přípravu jídel je použita náhrada.");
		l.add("Přidá řádek výdejky, byla-li na jídlo použita nějaká surovina navíc");
		l.add("Odstraní řádek výdejky, nebyla-li tato surovina na jídlo použita.");
		l.add("Vytiskne výdejku za označené řádky");
		l.add("Množství vydávané suroviny ve výdejce...");
		l.add("Cena vydávané suroviny...");
		l.add("Ukazatel, zda řádek výdejky byl vyskladněn....");
		l.add("Přepočítá všechny pohyby na všech kartách...");
		l.add("Spustí uzávěrku...");
		l.add("Zobrazí archviní pohyby k proužkem označené kartě");
		l.add("Umožní zadat jen určitý časový úsek a karty a sestavy budou počítat jen s tímto úsekem.");
		l.add("Pokud je práce s archivem pomalá toto tlačítko umožní omezení jeho velikosti na hodnotu zadanou v konfiguraci.");
	
		// Indices 253 to 275 belong to the stock-card view: report and transfer hints, column
		// headings from 256 to 264, and longer hints from 265.
		l.add("Tisk stručného přehledu karet s vysoučtovanými pohyby..");
		l.add("Po vyhledání suroviny a označení proužkem stiskněte toto tlačítko a surovina bude přenesena do příjemky.");
		l.add("Tisk podrobného přehledu karet s jednotlivými pohyby");
		l.add("Stav");
		l.add("K datu..");
		l.add("Mezistav");
		l.add("Příjem");
		l.add("P.Cena");
		l.add("Výdej");
		l.add("V.Cena");
		l.add("K.stav");
		l.add("%");
		l.add("Počáteční stav...(stav k poslední uzávěrce)");
		l.add("Mezistav .... (stav k datu zadanému jako počátek sledovaného období)");
		l.add("Příjem za sledované období v měrných jednotkách...");
		l.add("Příjem za sledované období v korunách...");
		l.add("Výdej za sledované období v měrných jednotkách...");
		l.add("Výdej ze sledované období v korunách...");
		l.add("Nynější stav (stav ke konci sledovaného období).");
		l.add("Procentní poměr průměrné ceny příjmu ke skladové ceně (jde-li přes 100 nakupujete za vyšší, než skladovou cenu.)");	
		l.add("Doklad");
		
		l.add("Datum vystavení dokladu...");
		l.add("Číślo prvotního dokladu...");
	
		l.add("Příjem v měrných jednotkách");
		l.add("Výdej v měrných jednotkách");
		l.add("Příjem - výdej v korunách (+/-)");
		l.add("Nápověda..");
	
		l.add("Příjemka suroviny na sklad.....");
		l.add("Zadejte datum od...  do ...");
		
		// These two JDBC messages at 282 and 283 have no diacritics, while most entries do. The
		// source must be compiled with the encoding it was saved in, or the accented entries turn
		// into wrong characters.
		l.add("Asi nemate v poradku nastaveni JDBC, prosim nastavte spravnou konfiguraci...");
		l.add("Po konfiguraci pustte prosim program znovu");
		l.add("Skladová evidence...");
		l.add("Spouštím ");
		l.add("Spojení JDBC úspěšně navázáno...");
		l.add("Pozor !!! Obnovit data ze souboru.....");
		// Index 287 has the same text as 290 two lines below. They are still two separate slots.
		l.add("Data ulozena");
		l.add("Importováno..");
		l.add("Uložit data do souboru.....");
		l.add("Data ulozena");
		
		l.add("Uloženo");
		l.add("Načteno :");
		l.add("Konfigurace...");
		l.add("Procházet");
		l.add("Uložit konfiguraci");
		l.add("Uložit data do");
		l.add("Obnovit data");
		l.add("Nyní se bude prochazet pevny disk....");
		l.add("Vyhledat cestu k browseru..");
		l.add("Konfigurace se nyní uloží....");
		l.add("Moment prosim...");
		l.add("Definice složených surovin...");
		l.add("Prodejka ....");
		l.add("Karty jednotlivého sortimentu...");
		l.add("Program je jiz spusten ....");
		l.add("Počáteční stav k:");
		l.add("Kč");
		l.add("stav k.:");
		l.add("Poc stav:  ");
	
		l.add("    mezistav: ");
		l.add("    příjem: ");
		l.add("    výdej: ");
		l.add("  Konc. stav: ");
		// This text repeats index 118 as its own entry at 315.
		l.add("Výdejka..");
		
		// Date-range labels and buttons fill 316 to 322. Two filter hints follow, then a
		// unit-price hint at 325 and a delete-confirmation triple at 326 to 328.
		l.add(" Datum od:  ");
		l.add("Datum do:  ");
		l.add("Poslední měsíc");
		l.add("Poč. roku");
		l.add("Poč. měsíce");
		l.add("Zavřít");
		l.add("Nastavit");
		l.add("Text, který vyplníte do tohoto pole umožní zúžení výběru jen na ty záznamy jídel, které tento text v čísle, kódu, nebo gramáži obsahují.");
		l.add("Zúžíte výběr jen na ta jídla, která obsahují v kódu, názvu, nebo gramáži výše uvedený text. Spustí se také klávesou [Enter] stištěnou v poli filtru.");
		l.add("Jednotková cena přijímané suroviny, potvrdíte-li stiskem klávesy [enter], bude přepočítána celková cena. ");
		l.add("Smazat prodejku ???");
		l.add("Skutečně chcete smazat řádkem označenou prodejku ????");
		l.add("Pokud odpovíte ano,řádkem označená prodejka bude vymazána....");
	
		// Index 329 is the write-off title, with its hints at 330 to 334.
		l.add("Odpisy");
		l.add("Toto tlačítko spustí dialog, který umožní zadávat odpisy surovin ze skladu, (Likvidace a pod..)");
		l.add("Přidá řádek do odpisu. (Vybere surovinu, kterou označíte v hlavním okně proužkem)");
		l.add("Odstraní proužkem označený řádek(ky) ze seznamu.");
		l.add("Zamění u proužkem označených záznamů surovinu za tu, kterou máte v hlavním okně označenou proužkem..");
		l.add("Toto pole umožnuje převod složené suroviny z komponent a naopak, zadáte-li do tohoto pole kladné číslo navýšíte počáteční stav složené suroviny.");
		
		// The plain yes and no answers sit at 335 and 336. The backup path below lands at 337 and
		// the failure title at 338.
		l.add("Ano");
		l.add("Ne");
		// Appended to the working directory: the backup's proposed name starts with data/zaloha
		// there, followed by the date.
		l.add("/data/zaloha");

		// title of the notice that an operation failed (MainC.error)
		l.add("!!! Operace se nezdařila !!!");

		// These eleven empty entries extend the list past the last real text. Any of them can be
		// replaced with new text without moving earlier indices, whereas inserting before them
		// shifts them.
		l.add("");
		// Counting the first empty entry of this run as 339, this is 340.
		l.add("");
		l.add("");
		l.add("");
		l.add("");
		l.add("");
		l.add("");
		l.add("");
		l.add("");
		l.add("");
		// This is index 349, the last entry, so the list size is 350. Vector.get with any index
		// above 349 throws ArrayIndexOutOfBoundsException.
		l.add("");
			}

}
