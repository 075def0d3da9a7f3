base	FrPb	1	0
# Sample French-English phrasebook (demo) for the dictionary engine stand-in (stubs/com/evrivo/wrappers/engine/PlainDictionary.java describes the format).
info	5	French-English Phrasebook

list	DICTIONARY	fran	engl	0,1	unsorted	name=Guide de conversation
+	Salutations	Greetings
++	Bonjour !	Hello!
t	phrase	Bonjour !
t	translation	Hello!
++	Au revoir !	Goodbye!
t	phrase	Au revoir !
t	translation	Goodbye!
+	Au restaurant	At the restaurant
++	Une table pour deux, s'il vous plaît.	A table for two, please.
t	phrase	Une table pour deux, s'il vous plaît.
t	translation	A table for two, please.
++	L'addition, s'il vous plaît.	The bill, please.
t	phrase	L'addition, s'il vous plaît.
t	translation	The bill, please.
end
