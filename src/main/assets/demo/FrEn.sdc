base	FrEn	1	0
# Sample French-English dictionary (demo) for the dictionary engine stand-in (stubs/com/evrivo/wrappers/engine/PlainDictionary.java describes the format).
info	3	© Jalnovex sample dictionary
info	5	French-English Dictionary
info	10	Sample base FrEn, version 1, demo
info	12	A small sample dictionary: 12 French and 12 English headwords, a phrasebook and flashcards.
picture	iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR4nGM4o6REEmIY1TCqYfhqAABFfxAQT6H4TAAAAABJRU5ErkJggg==

list	DICTIONARY	fran	engl	0,1,4	name=Français-Anglais
+	aller	to go	v
r	a.le
k	v
l	1	go	go
t	example	Je vais à Paris.
s	example	0	0	frFR
t	example_translation	I am going to Paris.
i	Irregular verb: je vais, tu vas, il va, nous allons, vous allez, ils vont.
+	ami	friend	n m
r	a.mi
k	n m
l	1	friend	friend
t	example	C'est mon ami.
t	example_translation	He is my friend.
+	avoir	to have	v
r	a.vwaʁ
k	v
l	1	have	have
t	example	J'ai un chat.
t	example_translation	I have a cat.
locked
+	bonjour	hello, good morning	interj
r	bɔ̃.ʒuʁ
k	interj
l	1	hello	hello
t	example	Bonjour, madame !
t	example_translation	Good morning, madam!
+	chat	cat	n m
r	ʃa
k	n m
l	1	cat	cat
t	example	Le chat dort.
t	example_translation	The cat is sleeping.
c	7	chat	8	chat
+	chien	dog	n m
r	ʃjɛ̃
k	n m
l	1	dog	dog
t	example	Le chien aboie.
t	example_translation	The dog is barking.
c	7	chien	8	chien
+	eau	water	n f
r	o
k	n f
l	1	water	water
t	example	Un verre d'eau.
t	example_translation	A glass of water.
+	être	to be	v
r	ɛtʁ
k	v
l	1	be	be
t	example	Je suis content.
t	example_translation	I am happy.
+	maison	house	n f
r	mɛ.zɔ̃
k	n f
l	1	house	house
t	example	La maison est grande.
t	example_translation	The house is big.
c	7	maison	8	maison
+	merci	thank you	interj
r	mɛʁ.si
k	interj
l	1	thank you	thank you
t	example	Merci beaucoup !
t	example_translation	Thank you very much!
+	pain	bread	n m
r	pɛ̃
k	n m
l	1	bread	bread
t	example	Du pain frais.
t	example_translation	Fresh bread.
c	7	pain	8	pain
+	pomme	apple	n f
r	pɔm
k	n f
l	1	apple	apple
t	example	Une pomme verte.
t	example_translation	A green apple.
g	0
c	7	pomme	8	pomme
c	7	pomme de terre	8	pomme de terre

list	DICTIONARY	engl	fran	0,1,4	name=English-French
+	apple	pomme	n
k	n
l	0	pomme	pomme
k	n f
+	be	être	v
k	v
l	0	être	être
k	v
+	bread	pain	n
k	n
l	0	pain	pain
k	n m
+	cat	chat	n
k	n
l	0	chat	chat
k	n m
+	dog	chien	n
k	n
l	0	chien	chien
k	n m
+	friend	ami	n
k	n
l	0	ami	ami
k	n m
+	go	aller	v
k	v
l	0	aller	aller
k	v
+	have	avoir	v
k	v
l	0	avoir	avoir
k	v
locked
+	hello	bonjour	interj
k	interj
l	0	bonjour	bonjour
k	interj
+	house	maison	n
k	n
l	0	maison	maison
k	n f
+	thank you	merci	interj
k	interj
l	0	merci	merci
k	interj
+	water	eau	n
k	n
l	0	eau	eau
k	n f

list	FULL_SEARCH_TEXT	fran	engl	0,1,4	search=0	words=FullTextSearchHeadword	name=Français

list	FULL_SEARCH_TEXT	engl	fran	0,1,4	search=1	words=FullTextSearchHeadword	name=English

list	MORPHOLOGY_BASE_FORM	fran	fran	0,1
+	aller	vais,vas,va,allons,allez,vont,allé,allée,irai,irais
+	ami	amie,amis,amies
+	avoir	ai,as,a,avons,avez,ont,eu,aurai
+	beau	bel,belle,beaux,belles
+	chat	chats,chatte,chattes
+	chien	chiens,chienne,chiennes
+	château	châteaux
+	eau	eaux
+	fleur	fleurs
+	livre	livres
+	maison	maisons
+	manger	mange,manges,mangeons,mangez,mangent,mangé,mangeait
+	parler	parle,parles,parlons,parlez,parlent,parlé
+	pomme	pommes
+	rouge	rouges
+	voiture	voitures
+	être	suis,es,est,sommes,êtes,sont,été,serai

list	MORPHOLOGY_INFLECTION_FORM	fran	fran	0,1
+	vais	aller
+	vas	aller
+	va	aller
+	allons	aller
+	allez	aller
+	vont	aller
+	allé	aller
+	allée	aller
+	irai	aller
+	irais	aller
+	amie	ami
+	amis	ami
+	amies	ami
+	ai	avoir
+	as	avoir
+	a	avoir
+	avons	avoir
+	avez	avoir
+	ont	avoir
+	eu	avoir
+	aurai	avoir
+	bel	beau
+	belle	beau
+	beaux	beau
+	belles	beau
+	chats	chat
+	chatte	chat
+	chattes	chat
+	chiens	chien
+	chienne	chien
+	chiennes	chien
+	châteaux	château
+	eaux	eau
+	fleurs	fleur
+	livres	livre
+	maisons	maison
+	mange	manger
+	manges	manger
+	mangeons	manger
+	mangez	manger
+	mangent	manger
+	mangé	manger
+	mangeait	manger
+	parle	parler
+	parles	parler
+	parlons	parler
+	parlez	parler
+	parlent	parler
+	parlé	parler
+	pommes	pomme
+	rouges	rouge
+	voitures	voiture
+	suis	être
+	es	être
+	est	être
+	sommes	être
+	êtes	être
+	sont	être
+	été	être
+	serai	être

list	CATALOG	fran	engl	0,1	unsorted	name=Guide de conversation
+	Salutations	Greetings
++	Bonjour !	Hello!
t	phrase	Bonjour !
t	translation	Hello!
++	Comment allez-vous ?	How are you?
t	phrase	Comment allez-vous ?
t	translation	How are you?
++	Au revoir !	Goodbye!
t	phrase	Au revoir !
t	translation	Goodbye!
+	Au restaurant	At the restaurant
locked
++	L'addition, s'il vous plaît.	The bill, please.
t	phrase	L'addition, s'il vous plaît.
t	translation	The bill, please.

list	FLASH_CARDS_FRONT	fran	engl	0,1
+	chat	cat
t	headword	chat
+	chien	dog
t	headword	chien
+	maison	house
t	headword	maison
+	pomme	apple
t	headword	pomme
+	pomme de terre	potato
t	headword	pomme de terre
+	pain	bread
t	headword	pain

list	FLASH_CARDS_BACK	fran	engl	0,1
+	chat	cat
t	translation	cat
+	chien	dog
t	translation	dog
+	maison	house
t	translation	house
+	pomme	apple
t	translation	apple
+	pomme de terre	potato
t	translation	potato
+	pain	bread
t	translation	bread
end
