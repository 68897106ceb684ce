INSERT INTO tb_role (authority) VALUES ('ROLE_MASTER');
INSERT INTO tb_role (authority) VALUES ('ROLE_GERENTE');
INSERT INTO tb_role (authority) VALUES ('ROLE_COMERCIAL');
INSERT INTO tb_role (authority) VALUES ('ROLE_COORDENADOR');
INSERT INTO tb_role (authority) VALUES ('ROLE_MEMBRO');
INSERT INTO tb_role (authority) VALUES ('ROLE_FINANCEIRO');
INSERT INTO tb_role (authority) VALUES ('ROLE_ADMINISTRATIVO');

INSERT INTO tb_user (nome, email, password) VALUES ('Master', 'master@bhlegal.com', '$2a$10$zCyO7xd6LuHl8EW31QAwdesZPG4JFrZ0KiR2jIAy2UDbBb/7gvX2W');
INSERT INTO tb_user (nome, email, password) VALUES ('Membro', 'membro@bhlegal.com', '$2a$10$zCyO7xd6LuHl8EW31QAwdesZPG4JFrZ0KiR2jIAy2UDbBb/7gvX2W');
INSERT INTO tb_user_role (user_id, role_id) SELECT u.id, r.id FROM tb_user u, tb_role r WHERE u.email = 'master@bhlegal.com' AND r.authority = 'ROLE_MASTER';
INSERT INTO tb_user_role (user_id, role_id) SELECT u.id, r.id FROM tb_user u, tb_role r WHERE u.email = 'membro@bhlegal.com' AND r.authority = 'ROLE_MEMBRO';

INSERT INTO tb_endereco (logradouro, numero, bairro, cidade, uf, cep, pais, codigo_ibge_cidade, codigo_ibge_uf) VALUES ('Avenida Afonso Pena', '1000', 'Centro', 'Belo Horizonte', 'MG', '30130002', 'Brasil', '3106200', '31');
INSERT INTO tb_empresa (cnpj, razao_social, nome_fantasia, email, optante_simples_nacional, incentivador_cultural, regime_especial_tributacao, aliquota_iss, endereco_id) SELECT '00000000000191', 'BH Legal Ltda', 'BH Legal', 'contato@bhlegal.com', false, false, false, 5.0, id FROM tb_endereco WHERE cep = '30130002';
