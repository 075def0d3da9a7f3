base	FrGm	1	0
# Sample French-English games base for the dictionary engine stand-in.

list	CATALOG	fran	engl	0,1,2,3,4	unsorted	name=Jeux
+	Animaux	free
++	chat	Le chat dort.	ʃa	cat	free
++	chien	Le chien aboie.	ʃjɛ̃	dog	free
++	oiseau	L'oiseau chante.	wa.zo	bird	free
++	cheval	Le cheval court.	ʃə.val	horse	free
++	poisson	Un poisson rouge.	pwa.sɔ̃	fish	free
++	vache	La vache mange.	vaʃ	cow	free
+	La maison	locked
++	maison	La maison est grande.	mɛ.zɔ̃	house	locked
++	fenêtre	Ouvre la fenêtre.	fə.nɛtʁ	window	locked
++	jardin	Un joli jardin.	ʒaʁ.dɛ̃	garden	locked
++	arbre	Un grand arbre.	aʁbʁ	tree	locked
+	À table	locked
++	pain	Du pain frais.	pɛ̃	bread	locked
++	fromage	Du pain et du fromage.	fʁɔ.maʒ	cheese	locked
++	pomme	Une pomme verte.	pɔm	apple	locked
++	œuf	Un œuf dur.	œf	egg	locked
++	eau	Un verre d'eau.	o	water	locked
end
